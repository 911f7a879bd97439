package com.special.integration.external.ad

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.special.integration.essential.Constants
import com.special.integration.essential.InteRouterPath
import com.special.integration.layer.alayer.welcome.join.WelcomeApi.Companion.EcpmType

/**
 * The interstitial ad over the activity, reported through the caller's callback; its ecpm goes to
 * the main page.
 */
class MediationInterstitialFull {
    fun show(type: EcpmType, activity: Activity?, callback: Community.CallBack) {
        activity ?: return
        TTAdNative(activity).loadAd(TTAdNative.Kind.FULL_SCREEN, AdSlot.Builder().setCodeId(Constants.AD_CP).build(), object : TTAdNative.AdListener {
            override fun onError(code: Int, message: String) = callback()

            override fun onAdLoad(ad: TTAd) = ad.show(activity, null, object : TTAd.InteractionListener {
                override fun onAdShow() {
                    callback.show()
                    Community.submitEcpm(InteRouterPath.ACTIVITY_MAIN, ad.showEcpm, type)
                }

                override fun onAdClose() = callback()
            })
        })
    }
}

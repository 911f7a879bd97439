package com.special.integration.external.ad

import android.app.Activity
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.special.integration.essential.Constants
import com.special.integration.layer.alayer.welcome.join.WelcomeApi.Companion.EcpmType

/**
 * The splash ad in container: its ecpm is reported to path; callback.invoke runs when it closes
 * or cannot load.
 */
class MediationSplash {
    private var ad: TTAd? = null

    fun show(type: EcpmType, path: String, activity: Activity, container: FrameLayout, callback: Community.CallBack) {
        TTAdNative(activity).loadAd(TTAdNative.Kind.SPLASH, AdSlot.Builder().setCodeId(Constants.AD_KP).build(), object : TTAdNative.AdListener {
            override fun onError(code: Int, message: String) = callback()

            override fun onAdLoad(ad: TTAd) {
                this@MediationSplash.ad = ad
                ad.show(activity, container, object : TTAd.InteractionListener {
                    override fun onAdShow() {
                        callback.show()
                        Community.submitEcpm(path, ad.showEcpm, type)
                    }

                    override fun onAdClose() = callback()
                })
            }
        })
    }

    fun destroy() {
        ad?.destroy()
        ad = null
    }
}

package com.special.integration.external.ad

import android.app.Activity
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
        Community.showAd(TTAdNative.Kind.FULL_SCREEN, Constants.AD_CP, activity, null, InteRouterPath.ACTIVITY_MAIN, type, callback)
    }
}

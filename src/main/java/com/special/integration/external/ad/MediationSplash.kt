package com.special.integration.external.ad

import android.app.Activity
import android.widget.FrameLayout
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
        Community.showAd(TTAdNative.Kind.SPLASH, Constants.AD_KP, activity, container, path, type, callback) { this.ad = it }
    }

    fun destroy() {
        ad?.destroy()
        ad = null
    }
}

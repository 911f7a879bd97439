package com.sylanix.baxiang.common

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.special.integration.essential.Constants

/** Ads loaded for the remote-control screens and not yet released. */
private val ads = mutableListOf<TTAd>()

/**
 * Loads an ad of kind with code id and shows it in container (null: over the activity); the ad's
 * ecpm goes to onShow, an empty one when it fails, and onClose runs when it closes or fails.
 */
private fun loadAndShow(context: Context, kind: TTAdNative.Kind, codeId: String, container: FrameLayout?, onShow: (String) -> Unit, onClose: () -> Unit) {
    TTAdNative(context).loadAd(kind, AdSlot.Builder().setCodeId(codeId).build(), object : TTAdNative.AdListener {
        override fun onError(code: Int, message: String) {
            onShow("")
            onClose()
        }

        override fun onAdLoad(ad: TTAd) {
            ads += ad
            ad.show(context as? Activity, container, object : TTAd.InteractionListener {
                override fun onAdShow() = onShow(ad.showEcpm.ecpm)

                override fun onAdClose() {
                    ads -= ad
                    onClose()
                }
            })
        }
    })
}

/** The banner ad in container: callback gets its ecpm once shown. */
fun showBannerAd(context: Context, container: FrameLayout, callback: (String) -> Unit) =
    loadAndShow(context, TTAdNative.Kind.BANNER, Constants.AD_BN, container, callback) {}

/** An interstitial ad: onShowCall gets its ecpm once shown, onShowClick runs when it closes. */
fun showInterstitialFull(activity: Activity, onShowClick: () -> Unit, onShowCall: (String) -> Unit) =
    loadAndShow(activity, TTAdNative.Kind.FULL_SCREEN, Constants.AD_CP, null, onShowCall, onShowClick)

/** Releases every ad still loaded or shown, so none calls back into a closed screen. */
fun removeCallbacks() {
    ads.forEach { it.destroy() }
    ads.clear()
}

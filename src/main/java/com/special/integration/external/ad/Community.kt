/*
 * Wraps ad loading and display in one helper and reports the ecpm of each shown ad. showAd loads
 * an ad, shows it and maps the listener events onto the three CallBack methods. When the ad is
 * shown it calls submitEcpm, which logs the info, stores the value in ecpm and posts a SubmitInfo
 * event.
 */
package com.special.integration.external.ad

import android.app.Activity
import android.util.Log
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.special.integration.layer.alayer.welcome.join.WelcomeApi.Companion.EcpmType
import com.special.synthesize.essential.EventAny

abstract class Community {
    companion object {
        /**
         * The last reported ecpm; it keeps its previous value when a report is null or empty.
         */
        var ecpm: String = "0.0"

        @JvmStatic
        fun submitEcpm(title: String, item: MediationAdEcpmInfo, ecpmType: EcpmType) {
            Log.d("_Master", title + """
            _EcpmInfo: 
            SdkName: ${item.sdkName},
            CustomSdkName: ${item.customSdkName},
            SlotId: ${item.slotId},
            Ecpm: ${item.ecpm},
            ReqBiddingType: ${item.reqBiddingType},
            ErrorMsg: ${item.errorMsg},
            RequestId: ${item.requestId},
            RitType: ${item.ritType},
            AbTestId: ${item.abTestId},
            ScenarioId: ${item.scenarioId},
            SegmentId: ${item.segmentId},
            Channel: ${item.channel},
            SubChannel: ${item.subChannel},
            customData: ${item.customData}
            """.trimIndent())

            if (item.ecpm != null) {
                try {
                    val value: String = item.ecpm
                    // Example: "12.5" sets ecpm to "12.5" and posts SubmitInfo("12.5", ecpmType,
                    // "") to title under "SubmitData".
                    if (value.isEmpty()) return
                    ecpm = value
                    EventAny.post(title, "SubmitData", SubmitInfo(value, ecpmType, ""))
                } catch (e: Exception) {
                    // Reporting failures are ignored
                }
            }
        }

        /**
         * Loads an ad of kind with code id and shows it in container (null: over the activity).
         * callback.show runs and the ecpm goes to path with ecpmType when it shows, onComplete
         * when a reward is earned, invoke when it closes or cannot load; onLoad gets the ad.
         */
        fun showAd(kind: TTAdNative.Kind, codeId: String, activity: Activity, container: FrameLayout?, path: String, ecpmType: EcpmType, callback: CallBack, onLoad: (TTAd) -> Unit = {}) {
            TTAdNative(activity).loadAd(kind, AdSlot.Builder().setCodeId(codeId).build(), object : TTAdNative.AdListener {
                // A load error goes to invoke, the same method as a close, so callers treat invoke
                // as the end of the flow whether or not an ad appeared.
                override fun onError(code: Int, message: String) = callback()

                override fun onAdLoad(ad: TTAd) {
                    onLoad(ad)
                    ad.show(activity, container, object : TTAd.InteractionListener {
                        override fun onAdShow() {
                            // callback.show runs before the ecpm report, so the callback records
                            // the show even if the report does not post.
                            callback.show()
                            submitEcpm(path, ad.showEcpm, ecpmType)
                        }

                        override fun onRewardVerify(rewardVerify: Boolean) {
                            if (rewardVerify) callback.onComplete()
                        }

                        override fun onAdClose() = callback()
                    })
                }
            })
        }
    }

    /**
     * Implemented here by ShowAdCallBack, ShowFullAdCallBack, ShowRewardCallBack and the timer's
     * inline object in ADUtils.
     */
    interface CallBack {
        operator fun invoke()
        fun show()
        fun onComplete()
    }
}

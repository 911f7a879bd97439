package com.special.integration.external.ad

import android.util.Log
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.special.integration.layer.alayer.welcome.join.WelcomeApi.Companion.EcpmType
import com.special.synthesize.essential.EventAny

abstract class Community {
    companion object {
        /**
         * Holds the last non-empty ecpm reported; starts at "0.0" before any report.
         */
        var ecpm: String = "0.0"

        /**
         * Logs every field, but only forwards a non-empty ecpm.
         */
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

            // A null or empty ecpm is only logged: ecpm keeps its old value and nothing is posted.
            if (item.ecpm != null) {
                try {
                    val value: String = item.ecpm
                    if (value.isEmpty()) return
                    ecpm = value
                    // title doubles as the event destination for SubmitData.
                    EventAny.post(title, "SubmitData", SubmitInfo(value, ecpmType, ""))
                } catch (e: Exception) {
                    // Reporting failures are ignored
                }
            }
        }
    }

    /**
     * Callers use invoke when the ad ends, show when it is displayed and onComplete when it
     * completes.
     */
    interface CallBack {
        operator fun invoke()
        fun show()
        fun onComplete()
    }
}

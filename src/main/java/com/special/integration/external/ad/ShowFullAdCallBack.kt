/*
 * Handles interstitial events and drives the ADUtils timer chain. show sets sync so that timer
 * ticks wait. The end of the ad clears sync and, when TTAd is "1", starts or restarts the timer.
 */
package com.special.integration.external.ad

import android.app.Activity
import android.util.Log
import com.special.integration.external.view.Popup
import com.special.integration.layer.alayer.main.MainActivity
import com.special.integration.layer.alayer.welcome.join.CustomEvent
import com.special.integration.layer.alayer.welcome.join.WelcomeApi
import com.special.synthesize.common.ReadAndWrite
import kotlin.jvm.internal.Ref

class ShowFullAdCallBack(private val activity: Activity?, private val loaded: Ref.BooleanRef, private val waitingPopup: Ref.BooleanRef) : Community.CallBack {
    override fun invoke() {
        // This runs on close and on load failure, so a failed load also lets the next tick show an
        // ad.
        ADUtils.sync = false
        loaded.element = true
        // Dismiss the popup immediately if it is already displayed
        if (waitingPopup.element && ADUtils.progressDialog != null) {
            Popup.dismissDialog()
            Log.i("_Master", "Popup_dismiss")
        }

        // Timed retry
        if ("1" == ReadAndWrite.read(activity, "TTAd")) {
            // Example: the first close in MainActivity, with once still true, starts the timer;
            // later closes skip this branch.
            if (activity is MainActivity<*, *, *, *, *> && ADUtils.once) {
                ADUtils.once = false
                ADUtils.startRecordingTimer()
            }

            // Restart once the show limit is reached
            if (ADUtils.num >= 3) {
                ADUtils.num = 0
                ADUtils.startRecordingTimer()
            }
        }
    }

    override fun onComplete() {}

    override fun show() {
        // Report data
        activity?.let { WelcomeApi.subuserActData(it.javaClass.getSimpleName(), activity, event = CustomEvent("adShow", "dec" to "显示Full广告")) }
        ADUtils.sync = true
        MainActivity.adShowEnabled = false
        loaded.element = true

        // Dismiss the popup if the ad displays immediately
        if (waitingPopup.element && ADUtils.progressDialog != null) {
            Popup.dismissDialog()
            Log.i("_Master", "Popup_dismiss")
        }
    }
}

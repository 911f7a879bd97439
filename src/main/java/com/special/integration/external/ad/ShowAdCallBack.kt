/*
 * Handles banner ad events. On show it reports an adShow event and turns off
 * MainActivity.adShowEnabled, and on show or at the end it marks the shared loaded flag and closes
 * the waiting popup.
 */
package com.special.integration.external.ad

import android.app.Activity
import android.util.Log
import com.special.integration.external.view.Popup
import com.special.integration.layer.alayer.main.MainActivity
import com.special.integration.layer.alayer.welcome.join.CustomEvent
import com.special.integration.layer.alayer.welcome.join.WelcomeApi
import kotlin.jvm.internal.Ref

/**
 * loaded and waitingPopup are refs shared with their creator; waitingPopup is only read here.
 */
class ShowAdCallBack(private val activity: Activity?, private val loaded: Ref.BooleanRef, private val waitingPopup: Ref.BooleanRef) : Community.CallBack {
    override fun invoke() {
        loaded.element = true

        // Dismiss the popup immediately if it is already displayed
        if (waitingPopup.element && ADUtils.progressDialog != null) {
            Popup.dismissDialog()
            Log.i("_Master", "Popup_dismiss")
        }
    }

    override fun onComplete() {}

    override fun show() {
        // Report data
        activity?.let { WelcomeApi.subuserActData(it.javaClass.getSimpleName(), activity, event = CustomEvent("adShow", "dec" to "显示Banner广告")) }
        loaded.element = true
        // Cleared on every banner show; nothing in this class sets it back.
        MainActivity.adShowEnabled = false

        // Dismiss the popup if the ad displays immediately
        if (waitingPopup.element && ADUtils.progressDialog != null) {
            Popup.dismissDialog()
            Log.i("_Master", "Popup_dismiss")
        }
    }
}

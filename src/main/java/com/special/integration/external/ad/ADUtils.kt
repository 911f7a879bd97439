package com.special.integration.external.ad

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import com.special.integration.layer.alayer.main.MainActivity
import com.special.integration.layer.alayer.welcome.join.WelcomeApi.Companion.EcpmType
import com.special.synthesize.common.ReadAndWrite
import com.special.synthesize.essential.ActivityManager

class ADUtils {
    companion object {
        var activity: Activity? = null
        var sync = false
        var once = true
        var num = 0
        /**
         * Posts the show message only while fewer than 3 shows are counted; at 3 the chain stops
         * until num is reset.
         */
        private val timerRunnable = Runnable {
            if (num < 3) {
                handler.sendEmptyMessage(0)
            }
        }
        /**
         * Runs on the main looper. While sync is true a full ad is on screen, so the attempt is
         * rescheduled instead of shown.
         */
        private val handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                if (!sync) {
                    // Throws if activity was never set before the first message.
                    if (!ActivityManager.instance.isTop(activity!!)) return

                    if (activity is MainActivity<*, *, *, *, *>) {
                        // "0" turns the timed ad off; any other value falls through to the show.
                        when (ReadAndWrite.read(activity as MainActivity<*, *, *, *, *>, "TTAd")) {
                            "0" -> return
                            "1" -> {}
                        }

                        MediationInterstitialFull().show(EcpmType.InterstitialFull, activity, object : Community.CallBack {
                            override fun invoke() {
                                // Closing the ad schedules the next attempt 20 s later, so shows
                                // keep chaining.
                                startRecordingTimer()
                            }

                            override fun show() {
                                ++num
                            }

                            override fun onComplete() {}
                        })
                    }
                } else {
                    startRecordingTimer()
                }

            }
        }

        fun startRecordingTimer() {
            // 20000 ms is 20 s between attempts.
            handler.postDelayed(timerRunnable, 20000L)
        }

        fun showADReward(activity: Activity?, path: String?) {}

        fun showAD(activity: Activity?, container: FrameLayout?, type: String?) {}

        var rewardDialog: AlertDialog? = null
        var rewardIng = false
        var progressDialog: AlertDialog? = null
    }
}

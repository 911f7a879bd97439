/*
 * Holds the shared ad state and the entry points for banner, interstitial and reward ads, which
 * all run through Community.showAd or MediationInterstitialFull with callback objects. When the
 * stored flag TTAd is "1", the first interstitial closed on a MainActivity starts a 20-second
 * timer on the main thread, and each close then schedules the next show, up to three timed shows
 * per cycle. The callback classes read and write the companion fields sync, once, num and the
 * dialogs, so those fields act as one process-wide state machine.
 */
package com.special.integration.external.ad

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import com.bytedance.sdk.openadsdk.TTAdNative
import com.special.integration.essential.Constants
import com.special.integration.essential.InteRouterPath
import com.special.integration.layer.alayer.main.MainActivity
import com.special.integration.layer.alayer.welcome.join.WelcomeApi.Companion.EcpmType
import com.special.synthesize.common.ReadAndWrite
import com.special.synthesize.essential.ActivityManager
import kotlin.jvm.internal.Ref

class ADUtils {
    companion object {
        var activity: Activity? = null
        /**
         * True while a ShowFullAdCallBack interstitial is on screen; a timer tick then reschedules
         * instead of stacking another ad.
         */
        var sync = false
        var once = true
        /**
         * Timed shows in the current cycle: after shows 1, 2 and 3 the runnable stops sending
         * until ShowFullAdCallBack resets num to 0.
         */
        var num = 0
        private val timerRunnable = Runnable {
            if (num < 3) {
                handler.sendEmptyMessage(0)
            }
        }
        private val handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                if (!sync) {
                    // A tick that arrives while the stored activity is not on top is dropped
                    // without rescheduling, which stops the chain until startRecordingTimer is
                    // called again.
                    if (!ActivityManager.instance.isTop(activity!!)) return

                    if (activity is MainActivity<*, *, *, *, *>) {
                        when (ReadAndWrite.read(activity, "TTAd")) {
                            "0" -> return
                            "1" -> {}
                        }

                        // A close or a failed load waits another 20 s, and each show counts toward
                        // the limit of three.
                        MediationInterstitialFull().show(EcpmType.InterstitialFull, activity, object : Community.CallBack {
                            override fun invoke() {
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
            // Each call queues another run, so two calls before it fires give two ticks.
            handler.postDelayed(timerRunnable, 20000L)
        }

        /**
         * The reward ad: ShowRewardCallBack grants the reward (PERMIT to path) or prompts again.
         */
        fun showADReward(activity: Activity?, path: String?) {
            activity ?: return
            // Further requests are ignored until ShowRewardCallBack.invoke clears the flag after
            // the ad closes or fails to load.
            if (rewardIng) return
            rewardIng = true
            this.activity = activity
            Community.showAd(TTAdNative.Kind.REWARD, Constants.AD_JL, activity, null, InteRouterPath.ACTIVITY_MAIN, EcpmType.Reward, ShowRewardCallBack(activity, Ref.BooleanRef(), path))
        }

        /**
         * The banner ad in container, through ShowAdCallBack. With TTAd "1" each call also shows an
         * interstitial through ShowFullAdCallBack: the first close starts the timer chain, and a
         * close after three timed shows restarts it.
         */
        fun showAD(activity: Activity?, container: FrameLayout?, type: String?) {
            activity ?: return
            this.activity = activity
            if ("1" == ReadAndWrite.read(activity, "TTAd")) {
                MediationInterstitialFull().show(EcpmType.InterstitialFull, activity, ShowFullAdCallBack(activity, Ref.BooleanRef(), Ref.BooleanRef()))
            }
            container ?: return
            Community.showAd(TTAdNative.Kind.BANNER, Constants.AD_BN, activity, container, InteRouterPath.ACTIVITY_MAIN, EcpmType.Banner, ShowAdCallBack(activity, Ref.BooleanRef(), Ref.BooleanRef()))
        }

        var rewardDialog: AlertDialog? = null
        var rewardIng = false
        var progressDialog: AlertDialog? = null
    }
}

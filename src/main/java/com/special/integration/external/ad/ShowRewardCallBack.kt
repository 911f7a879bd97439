/*
 * Decides what happens when a reward ad ends: if the reward was verified it posts PERMIT to path,
 * and otherwise it shows a prompt over the activity that cannot be cancelled. During the ad,
 * onComplete sets the shared loaded flag. invoke runs on close or on load failure and reads that
 * flag, so the outcome depends on onComplete having run first. The prompt dialog is kept in
 * ADUtils.rewardDialog, and both invoke and the prompt's buttons close it through that field.
 * Declining finishes the activity, and confirming posts AD_REWARD with an ADInfo to the main
 * route.
 */
package com.special.integration.external.ad

import android.app.Activity
import android.graphics.Typeface
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.viewbinding.ViewBindings
import com.special.integration.layer.alayer.welcome.join.CustomEvent
import com.special.integration.layer.alayer.welcome.join.WelcomeApi
import com.special.synthesize.R
import com.special.synthesize.essential.ActivityManager
import com.special.synthesize.essential.EventAny
import kotlin.jvm.internal.Ref

/**
 * loaded starts false from showADReward and becomes true only through onComplete, never just
 * because the ad was displayed.
 */
class ShowRewardCallBack(val activity: Activity?, private val loaded: Ref.BooleanRef, private val path: String?) : Community.CallBack {
    override fun invoke() {
        // Cleared first, so showADReward accepts the next request even if this call returns early
        // or throws.
        ADUtils.rewardIng = false
        Log.i("_Master", "invoke=show")
        // Closes a prompt left from an earlier round, so at most one stays referenced.
        if (ADUtils.rewardDialog != null && ADUtils.rewardDialog!!.isShowing) {
            ADUtils.rewardDialog!!.dismiss()
            ADUtils.rewardDialog = null
        }
        // Advertising is displayed
        if (loaded.element) {
            // Posted only after a verified reward; an ad that was shown but closed before
            // verification leaves loaded false and goes to the prompt.
            EventAny.post(path, "PERMIT", "")
        }
        // The ad does not go out
        else {
            // Only prompt when the activity is on top
            if (activity == null || !ActivityManager.instance.isTop(activity!!)) return

            // Display an ad prompt
            val finishClickListener: View.OnClickListener = object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (ADUtils.rewardDialog != null && ADUtils.rewardDialog!!.isShowing) {
                        ADUtils.rewardDialog!!.dismiss()
                        ADUtils.rewardDialog = null
                    }
                    activity!!.finish()
                }
            }
            // Attached to the right view: it closes the prompt and posts AD_REWARD to
            // "/Irp/Alayer/Main" with an ADInfo holding the activity, a new FrameLayout and the
            // same path; what follows is up to that route's subscriber.
            val leftClickListener: View.OnClickListener = object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (ADUtils.rewardDialog != null && ADUtils.rewardDialog!!.isShowing) {
                        ADUtils.rewardDialog!!.dismiss()
                        ADUtils.rewardDialog = null
                    }
                    val container = FrameLayout(activity!!)
                    val body = ADInfo(activity, container, path)
                    EventAny.post("/Irp/Alayer/Main", "AD_REWARD", body)
                }
            }

            // Inflated without a parent, so the root's XML layout params are ignored and the
            // dialog window sets the size.
            val view = activity!!.layoutInflater.inflate(R.layout.hint_general, null, false)
            // Each required id is looked up in a fixed order, and the first one missing throws
            // NullPointerException with its resource name, so every id checked below must exist in
            // hint_general.
            val content = ViewBindings.findChildViewById<TextView>(view, R.id.content)
            if (content == null) {
                val missingId = view.getResources().getResourceName(R.id.content)
                throw NullPointerException("Missing required view with ID: $missingId")
            } else {
                val icon = ViewBindings.findChildViewById<ImageView>(view, R.id.icon)
                if (null == icon) {
                    val missingId = view.getResources().getResourceName(R.id.icon)
                    throw NullPointerException("Missing required view with ID: $missingId")
                } else {
                    val left = ViewBindings.findChildViewById<TextView>(view, R.id.left)
                    if (null == left) {
                        val missingId = view.getResources().getResourceName(R.id.left)
                        throw NullPointerException("Missing required view with ID: $missingId")
                    } else {
                        val line = ViewBindings.findChildViewById<View>(view, R.id.line)
                        if (null == line) {
                            val missingId = view.getResources().getResourceName(R.id.line)
                            throw NullPointerException("Missing required view with ID: $missingId")
                        } else {
                            val perContent = ViewBindings.findChildViewById<TextView>(view, R.id.perContent)
                            if (null == perContent) {
                                val missingId = view.getResources().getResourceName(R.id.perContent)
                                throw NullPointerException("Missing required view with ID: $missingId")
                            } else {
                                val perTitle = ViewBindings.findChildViewById<TextView>(view, R.id.perTitle)
                                if (null == perTitle) {
                                    val missingId = view.getResources().getResourceName(R.id.perTitle)
                                    throw NullPointerException("Missing required view with ID: $missingId")
                                } else {
                                    val permission = ViewBindings.findChildViewById<LinearLayout>(view, R.id.permission)
                                    if (null == permission) {
                                        val missingId = view.getResources().getResourceName(R.id.permission)
                                        throw NullPointerException("Missing required view with ID: $missingId")
                                    } else {
                                        val popWin = ViewBindings.findChildViewById<LinearLayout>(view, R.id.popWin)
                                        if (null == popWin) {
                                            val missingId = view.getResources().getResourceName(R.id.popWin)
                                            throw NullPointerException("Missing required view with ID: $missingId")
                                        } else {
                                            val right = ViewBindings.findChildViewById<TextView>(view, R.id.right)
                                            if (null == right) {
                                                val missingId = view.getResources().getResourceName(R.id.right)
                                                throw NullPointerException("Missing required view with ID: $missingId")
                                            } else {
                                                val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
                                                if (null == title) {
                                                    val missingId = view.getResources().getResourceName(R.id.title)
                                                    throw NullPointerException("Missing required view with ID: $missingId")
                                                } else {

                                                    // The labels are fixed strings set in code,
                                                    // replacing whatever the layout holds.
                                                    title.text = "解锁完整功能"
                                                    title.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                                                    content.text = "观看一段简短视频或完成任务，即可立即解锁本功能！"

                                                    left.text = "暂时不了"
                                                    left.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                                                    left.setOnClickListener(finishClickListener)

                                                    // Hides the permission section of the shared hint
                                                    // layout for this prompt.
                                                    permission.visibility = View.GONE

                                                    right.text = "确认观看"
                                                    right.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                                                    right.setOnClickListener(leftClickListener)

                                                    val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
                                                    // Back presses and outside taps do not close it;
                                                    // only the two buttons or a later invoke do.
                                                    builder.setCancelable(false)
                                                    builder.setView(view)
                                                    val dialog = builder.create()
                                                    dialog.show()

                                                    val window = dialog.window
                                                    window?.setGravity(Gravity.CENTER)
                                                    // A null background removes the default dialog
                                                    // frame, and the width below is set to the full
                                                    // display width.
                                                    window?.setBackgroundDrawable(null)
                                                    val wm = activity!!.windowManager
                                                    val display = wm.defaultDisplay
                                                    val lp = window!!.attributes
                                                    lp.width = display.width
                                                    window.attributes = lp

                                                    // Stored so that invoke and both buttons can find
                                                    // and close it; each of them clears the field
                                                    // afterwards.
                                                    ADUtils.rewardDialog = dialog

                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }

    }
    /**
     * invoke reads this flag at close; if the close comes before verification, the prompt appears
     * instead of PERMIT.
     */
    override fun onComplete() {
        loaded.element = true

    }
    /**
     * Only reports and logs; display alone does not set loaded, so watching part of the ad grants
     * nothing.
     */
    override fun show() {
        // Report data
        activity?.let { WelcomeApi.subuserActData(it.javaClass.getSimpleName(), activity, event = CustomEvent("adShow", "dec" to "显示Reward广告")) }
        Log.i("_Master", "WelcomeActivity_MediationSplash=show")
    }

}

/*
 * Walks through the app as a user would and prints the activity, its visible fragments, any
 * showing dialog and all visible texts after each step. The loop opens each started page and lets
 * ExcessiveActivity splashes finish, then hands their result back to the welcome page by hand. The
 * first other page is treated as the main page: there it taps the first device button, starts
 * matching and presses back twice.
 */
package com.sylanix.baxiang

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.special.integration.R
import com.special.integration.essential.InteAPI
import com.special.integration.layer.alayer.welcome.WelcomeActivity
import com.special.synthesize.common.ReadAndWrite
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Starts the app in Robolectric as a user would and prints each screen: run it with the server
 * stand-in up (README, "Run"). -Dpath= firstRun (default), returning, disagree or privacy.
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {
    init {
        // With the choreographer paused, frames advance only as the looper clock is moved, one
        // every 16 ms.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    }

    /**
     * Walks the tree depth first; a view that is not VISIBLE hides its whole subtree, and blank
     * texts are skipped.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> listOf()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> listOf()
    }

    private fun show(step: String, activity: Activity) {
        println("\n== $step: ${activity.javaClass.simpleName}${if (activity.isFinishing) " (finished)" else ""}")
        (activity as? FragmentActivity)?.supportFragmentManager?.fragments?.filter { it.isVisible }
            ?.forEach { println("   fragment: ${it.javaClass.simpleName}") }
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { println("   dialog: ${texts(it.window!!.decorView)}") }
        println("   shows: ${texts(activity.window.decorView)}")
    }

    /** Lets the app work: the network answers in real time, the app's clock moves 100 ms a turn. */
    private fun next(from: Activity, seconds: Int = 10, until: () -> Boolean = { false }): Intent? {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end && !until()) {
            // A started activity is checked before idling, so one already queued returns at once.
            // With seconds 10 and 20 ms of sleep per turn, there are at most about 500 turns,
            // which moves the app's clock up to about 50 s.
            shadowOf(from).nextStartedActivity?.let { return it }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        return null
    }

    private fun open(intent: Intent, step: String): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get().also { show(step, it) }
    }

    @Test
    fun run() {
        val path = System.getProperty("path", "firstRun")
        println("== path $path, server ${InteAPI.BASE_URL}")
        if (path == "returning") ReadAndWrite.write(null, "agreement", "1")
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        // Holds a page started before the dialog, if any; it is null when the dialog shows first
        // or nothing opens.
        var started = next(welcome, 5) { ShadowDialog.getLatestDialog()?.isShowing == true }
        show("launch", welcome)
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        when {
            path == "disagree" -> dialog!!.findViewById<TextView>(R.id.bwlComitTextCancle)!!.performClick()
            path == "privacy" -> dialog!!.findViewById<TextView>(R.id.hyCont)!!.let { text ->
                val spans = (text.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java).sortedBy { s -> it.getSpanStart(s) } }
                // Index 1 of the links, sorted by position, is the privacy link; this run ends
                // once that page opens.
                spans[1].onClick(text)
                open(next(welcome)!!, "privacy link")
                return
            }
            dialog != null -> dialog.findViewById<TextView>(R.id.bwlComitText)!!.performClick().also { show("agreed", welcome) }
        }
        if (path == "disagree") return show("disagreed", welcome)
        while (true) {
            // The page caught at launch is used once; later pages come from next().
            val intent = started ?: next(welcome, 30) ?: return show("nothing opened", welcome)
            started = null
            val page = open(intent, "opened")
            // Only ExcessiveActivity pages keep the loop going; anything else, a WelcomeActivity
            // included, is treated as the main page.
            if (page is WelcomeActivity<*, *, *, *, *> || page.javaClass.simpleName != "ExcessiveActivity") {
                return main(page)
            }
            next(page, 30) { page.isFinishing }
            show("splash closed", page)
            // Robolectric does not deliver the splash's result, so its result code goes to the
            // welcome page with the intent that started the splash.
            shadowOf(welcome).receiveResult(intent, shadowOf(page).resultCode, null)
        }
    }

    private fun main(main: Activity) {
        next(main, 3)
        show("main", main)
        // The first fragment's view is taken as HomeFragment's list, whose child 0 is the first
        // device button.
        val home = (main as FragmentActivity).supportFragmentManager.fragments.first().view as ViewGroup
        home.getChildAt(0).performClick()
        val match = open(next(main)!!, "tapped ${(home.getChildAt(0) as TextView).text}")
        next(match, 8)
        show("matching, ads done", match)
        match.findViewById<View>(com.sylanix.baxiang.R.id.matchStart)!!.performClick()
        open(next(match)!!, "tapped start")
        main.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        main.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        show("back twice", main)
    }
}

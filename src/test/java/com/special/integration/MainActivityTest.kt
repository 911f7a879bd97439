/*
 * Tests MainActivity with HomeFragment inside it, against AppServer. JUnit builds the class once
 * per test, so the init block resets the static ad state and starts TTAdSdk before every test, and
 * main() stores TTAd before building the page. Events reach the page through EventAny on its path.
 * idle() advances the main looper to run delayed ad work, and every page built is torn down
 * afterwards.
 */
package com.special.integration

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.special.integration.essential.Constants
import com.special.integration.essential.InteAPI
import com.special.integration.external.ad.ADInfo
import com.special.integration.external.ad.ADUtils
import com.special.integration.layer.alayer.excessive.ExcessiveActivity
import com.special.integration.layer.alayer.main.MainActivity
import com.special.synthesize.common.ReadAndWrite
import com.special.synthesize.essential.EventAny
import com.sylanix.baxiang.AppServer
import com.sylanix.baxiang.activity.matchdevice.MatchDeviceActivity
import com.sylanix.baxiang.fragment.home.HomeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = AppServer()
    /**
     * This is the path the page receives events on, the same one HomeFragment posts its ad request
     * to.
     */
    private val path = "/Irp/Alayer/Main"

    init {
        Constants.mark = "M1"
        Constants.AD_BN = "bn1"
        Constants.AD_CP = "cp1"
        Constants.AD_JL = "jl1"
        // once true, num 0 and adShowEnabled true are the starting point the interstitial test
        // counts from.
        ADUtils.once = true
        ADUtils.sync = false
        ADUtils.num = 0
        MainActivity.adShowEnabled = true
        ADUtils.rewardIng = false
        TTAdSdk.init(RuntimeEnvironment.getApplication(), TTAdConfig.Builder().appId("5001").build())
        TTAdSdk.start(null)
    }

    /**
     * Holds the controllers of built pages, so that stop() can end them in lifecycle order.
     */
    private val pages = mutableListOf<ActivityController<*>>()

    /** Pages of earlier tests would still get events: close them. */
    @After
    fun stop() {
        pages.forEach { it.pause().stop().destroy() }
        app.server.shutdown()
    }

    private fun main(ttAd: String): MainActivity<*, *, *, *, *> {
        // Written before the build so the value is in place when the page starts.
        ReadAndWrite.write(null, "TTAd", ttAd)
        return Robolectric.buildActivity(MainActivity::class.java).setup().also { pages += it }.get()
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Finds the first view whose content description contains "close", or null when there is none.
     */
    private fun closeButton(activity: MainActivity<*, *, *, *, *>): View? =
        arrayListOf<View>().also { activity.window.decorView.findViewsWithText(it, "close", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }.firstOrNull()

    @Test
    fun showsTheHomePageInsideTheBaseLayoutAndOpensMatching() {
        val activity = main("0")
        // The page's own layout is placed into the module container of the base layout.
        assertEquals(activity.bindingBaseView.module, activity.binding!!.root.parent)
        assertEquals("M1", activity.findViewById<TextView>(R.id.mark)!!.text.toString())
        val home = activity.supportFragmentManager.findFragmentByTag(HomeFragment.PATH) as HomeFragment
        assertEquals(activity.findViewById<FrameLayout>(R.id.content), home.view!!.parent)
        (home.view as ViewGroup).getChildAt(2).performClick()
        val match = shadowOf(activity).nextStartedActivity
        assertEquals(MatchDeviceActivity::class.java.name, match.component!!.className)
        assertEquals("风扇", match.getStringExtra("Itent_MatchDevice_TYPE"))
    }

    @Test
    fun eventsReachThePageByPathAndExcessiveJumpsForTTAd1() {
        val activity = main("1")
        // A send to another path must not reach this page.
        EventAny.send("/Irp/Alayer/Other", "EXCESSIVE", null)
        assertNull(shadowOf(activity).nextStartedActivity)
        EventAny.post(path, "EXCESSIVE", null)
        // idle(0) runs what post queued on the main looper before the check.
        idle(0)
        val splash = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ExcessiveActivity::class.java.name, splash.intent.component!!.className)
        assertEquals(0, splash.requestCode)
        // With TTAd "3" the same event starts no splash.
        ReadAndWrite.write(null, "TTAd", "3")
        EventAny.send(path, "EXCESSIVE", null)
        assertNull(shadowOf(activity).nextStartedActivityForResult)
    }

    private fun interstitials(activity: MainActivity<*, *, *, *, *>) =
        arrayListOf<View>().also { activity.window.decorView.findViewsWithText(it, "插屏广告", View.FIND_VIEWS_WITH_TEXT) }.size

    @Test
    fun homePageShowsTheBannerAsksTheThirdConfigOnceAndChainsThreeInterstitials() {
        ReadAndWrite.write(null, "need3rdConfig", "1")
        app.config = app.config.replace("\"switch_\":\"0\"", "\"switch_\":\"1\"")
        val activity = main("1")
        idle(100)
        val home = activity.supportFragmentManager.findFragmentByTag(HomeFragment.PATH) as HomeFragment
        // Child 4 is the FrameLayout after the four buttons; its single child is the banner.
        val container = (home.view as ViewGroup).getChildAt(4) as FrameLayout
        assertEquals(1, container.childCount)
        // Showing the interstitial turns adShowEnabled off.
        assertFalse(MainActivity.adShowEnabled)
        assertEquals(1, interstitials(activity))
        app.waitFor("ecpm reports") { app.bodies(InteAPI.USER).count { "Banner" in it || "InterstitialFull" in it } == 2 }
        // The third config is requested once, with step 3, and need3rdConfig is set back to "0".
        app.waitFor("third config") { app.bodies(InteAPI.UserAct).any { "SWITCH_received" in it } }
        assertEquals("0", ReadAndWrite.read(null, "need3rdConfig"))
        assertTrue(app.bodies(InteAPI.CONFIG_NEW).single().contains("\"step\":3"))
        idle(5000)
        assertFalse(ADUtils.once)
        // In each round, an interstitial shows 20 s later and num counts up, and 5 s after that it
        // is gone; after three rounds num is 3.
        for (show in 1..3) {
            idle(20000)
            assertEquals(show, ADUtils.num)
            assertEquals(1, interstitials(activity))
            idle(5000)
            assertEquals(0, interstitials(activity))
        }
        // A further 60 s brings no fourth show, so the chain stops at three.
        idle(60000)
        assertEquals(3, ADUtils.num)
        assertEquals(0, interstitials(activity))
        // A later "AD" shows an interstitial whose close restarts the chain; the config stays asked once.
        EventAny.send(path, "AD", ADInfo(activity, FrameLayout(activity), HomeFragment.PATH))
        // About 5 s after the new "AD" the count is back at 0, and 20 s later it is at 1.
        idle(5100)
        assertEquals(0, ADUtils.num)
        idle(20000)
        assertEquals(1, ADUtils.num)
        assertEquals(1, app.bodies(InteAPI.CONFIG_NEW).size)
        // With TTAd "3" a banner already shown turns further ads off.
        ReadAndWrite.write(null, "TTAd", "3")
        val second = FrameLayout(activity)
        EventAny.send(path, "AD", ADInfo(activity, second, HomeFragment.PATH))
        idle(100)
        assertEquals(0, second.childCount)
    }

    @Test
    fun rewardEarnedOrClosedEarly() {
        // The first reward is left to run: after 5.1 s it is over, nothing is pending and no
        // prompt shows.
        val activity = main("3")
        EventAny.send(path, "AD_REWARD", ADInfo(activity, FrameLayout(activity), path))
        idle(5100)
        assertFalse(ADUtils.rewardIng)
        assertNull(ShadowDialog.getLatestDialog())
        EventAny.send(path, "AD_REWARD", ADInfo(activity, FrameLayout(activity), path))
        idle(100)
        // Closing the second reward early raises a prompt; its right button resumes the reward, so
        // rewardIng is true.
        closeButton(activity)!!.performClick()
        idle(100)
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("解锁完整功能", prompt.findViewById<TextView>(R.id.title)!!.text.toString())
        prompt.findViewById<TextView>(R.id.right)!!.performClick()
        idle(100)
        assertTrue(ADUtils.rewardIng)
        closeButton(activity)!!.performClick()
        idle(100)
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(R.id.left)!!.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backTwiceExits() {
        val activity = main("0")
        // The first press alone keeps the page open; a second press right after it finishes the
        // page.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertFalse(activity.isFinishing)
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(activity.isFinishing)
    }
}

/*
 * Robolectric tests of MatchDeviceActivity, launched for brand 格力 in room 客厅 with a chosen type
 * and hot level. They check the title texts, the group count stored per brand and type, and how
 * the start and had-response buttons add the group to the SPUtils history sets and open the
 * control screen for each type. They also check that auto-open only works for a stored group, that
 * back finishes, and that ad loads send signed ecpm reports to AppServer.
 */
package com.sylanix.baxiang.activity.matchdevice

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import com.blankj.utilcode.util.SPUtils
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.special.integration.essential.Constants
import com.sylanix.baxiang.AppServer
import com.sylanix.baxiang.R
import com.sylanix.baxiang.activity.control.ControlDeviceDsActivity
import com.sylanix.baxiang.activity.control.ControlDeviceFsActivity
import com.sylanix.baxiang.activity.control.ControlDeviceKtActivity
import com.sylanix.baxiang.common.md5
import com.sylanix.baxiang.repository.Repository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MatchDeviceActivityTest {
    /**
     * JUnit makes a new test instance per test, and app is built before sp, so each test starts
     * with a fresh server and cleared storage.
     */
    private val app = AppServer()
    private val sp = SPUtils.getInstance("")
    /**
     * The name the activity builds from room, brand, type and the first group: 客厅 + 格力 + 空调 + 第1组.
     */
    private val group = "客厅格力空调第1组"

    init {
        // The pulse animations never end: frames run only as the clock moves.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    }

    @After
    fun stop() = app.server.shutdown()

    /**
     * setup() takes the activity through create, start and resume so binding is filled; the
     * defaults are an air conditioner (空调) at hot level 1.
     */
    private fun start(type: String = "空调", hot: Int = 1) = Robolectric.buildActivity(MatchDeviceActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), MatchDeviceActivity::class.java).putExtra("Itent_MatchDevice_Name", "格力")
            .putExtra("Itent_MatchDevice_TYPE", type).putExtra("Itent_MatchDevice_ROOM", "客厅").putExtra("Itent_MatchDevice_HOT", hot)).setup().get()

    @Test
    fun showsTheTextsAndKeepsTheDeviceCount() {
        val activity = start()
        val binding = activity.binding!!
        assertEquals("正在为客厅空调匹配遥控器", binding.matchTitle.text.toString())
        assertEquals("请将手机对准格力空调，点击按钮，看设备是否有响应", binding.matchContentTv.text.toString())
        val count = sp.getInt("SP_DEVICE_NUM格力空调")
        // Only a lower bound is checked, and a second launch must show the same number read back
        // from storage rather than picking a new one.
        assertTrue(count >= 9)
        assertEquals("第1组，共${count}组", binding.matchNumber.text.toString())
        assertNotNull(binding.matchStart1.animation)
        assertEquals("第1组，共${count}组", start().binding!!.matchNumber.text.toString())
    }

    @Test
    fun hotDevicesGetTheHigherCount() {
        // The stored count is removed before each of eight launches, so each launch picks it again
        // and every pick with hot = 3 must be at least 25.
        repeat(8) {
            sp.remove("SP_DEVICE_NUM格力空调")
            start(hot = 3)
            assertTrue(sp.getInt("SP_DEVICE_NUM格力空调") >= 25)
        }
    }

    @Test
    fun startMergesTheHistoryAndOpensTheControlScreen() {
        // The seeded entry shows the group is added to the all-history set, not swapped in; the
        // per-type and per-room sets start empty and end holding only the group.
        sp.put("Itent_MatchDevice_HADMATCH_ALL", setOf("卧室美的风扇第2组"))
        val activity = start()
        activity.binding!!.matchStart.performClick()
        assertEquals(setOf("卧室美的风扇第2组", group), sp.getStringSet("Itent_MatchDevice_HADMATCH_ALL"))
        assertEquals(setOf(group), sp.getStringSet("Itent_MatchDevice_HADMATCH_ID空调"))
        assertEquals(setOf(group), sp.getStringSet("Itent_MatchDevice_HADMATCH_ID客厅"))
        // nextStartedActivity pops the intent Robolectric recorded: 空调 leads to
        // ControlDeviceKtActivity with the group as its name extra, and the match screen finishes.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(ControlDeviceKtActivity::class.java.name, opened.component!!.className)
        assertEquals(group, opened.getStringExtra("Itent_MatchDevice_Name"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun hadResponseAddsToTheHistoryAndEachTypeHasItsScreen() {
        sp.put("Itent_MatchDevice_HADMATCH_ALL", setOf("卧室美的风扇第2组"))
        sp.put("Itent_MatchDevice_HADMATCH_ID客厅", setOf("客厅美的风扇第3组"))
        // The three launches share storage, so the sets accumulate: TV and set-top box both lead
        // to ControlDeviceDsActivity, the fan to ControlDeviceFsActivity.
        for ((type, screen) in listOf("电视" to ControlDeviceDsActivity::class.java, "机顶盒" to ControlDeviceDsActivity::class.java, "风扇" to ControlDeviceFsActivity::class.java)) {
            val activity = start(type)
            activity.binding!!.matchDevicesHadRe.performClick()
            assertEquals(screen.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
        val added = listOf("电视", "机顶盒", "风扇").map { "客厅格力${it}第1组" }.toSet()
        assertEquals(added + "卧室美的风扇第2组", sp.getStringSet("Itent_MatchDevice_HADMATCH_ALL"))
        assertEquals(added + "客厅美的风扇第3组", sp.getStringSet("Itent_MatchDevice_HADMATCH_ID客厅"))
        // This per-room key was not seeded, so it holds just the three groups added above.
        assertEquals(added, sp.getStringSet("Itent_MatchDevice_HADMATCH_ALL客厅"))
    }

    @Test
    fun backFinishesAndAutoOpensOnlyAKnownGroup() {
        val activity = start()
        // With no group stored for 空调 the auto button neither opens a screen nor finishes; once
        // the group is stored under the per-type key, the same click opens it.
        activity.binding!!.matchDevicesAutoKs.performClick()
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(activity.isFinishing)
        sp.put("Itent_MatchDevice_HADMATCH_ID空调", setOf(group))
        activity.binding!!.matchDevicesAutoKs.performClick()
        assertEquals(group, shadowOf(activity).nextStartedActivity.getStringExtra("Itent_MatchDevice_Name"))
        val other = start()
        other.binding!!.brandBack.performClick()
        assertTrue(other.isFinishing)
    }

    @Test
    fun adsLoadReportTheirEcpmSignedAndCloseTheProgress() {
        // Sets the request flag and ad ids, then initialises TTAdSdk with the app id used in
        // AppServer's config and runs queued main-thread work before the activity starts.
        SPUtils.getInstance().put("CSJ_ISQUEST", true)
        Constants.AD_CP = "cp1"
        Constants.AD_BN = "bn1"
        TTAdSdk.init(RuntimeEnvironment.getApplication(), TTAdConfig.Builder().appId("5001").build())
        TTAdSdk.start(null)
        shadowOf(Looper.getMainLooper()).idle()
        val activity = start()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // After 600 ms of main-looper time, one view is in the ad frame, the progress dialog is
        // closed and the per-type loaded flag is stored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertEquals(1, activity.findViewById<ViewGroup>(R.id.adfram_matchbrand)!!.childCount)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(SPUtils.getInstance().getBoolean("AD_HADLOAD_BRAND空调"))
        // Two reports must arrive; the first one's body holds ecpm and its sign header equals the
        // MD5 of the body followed by the random header.
        app.waitFor("user reports") { app.bodies(Repository.USER_REPORT).size == 2 }
        val report = app.requests.first { it.path == Repository.USER_REPORT }
        assertTrue(report.body.contains("\"ecpm\""))
        assertEquals((report.body + report.request.getHeader("random")).md5(), report.request.getHeader("sign"))
    }
}

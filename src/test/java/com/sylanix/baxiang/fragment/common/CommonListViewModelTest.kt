/*
 * Robolectric tests of CommonListViewModel, each with a fresh AppServer. They cover the ad rate
 * limit kept in RemoteControlApp.adLoadTimes, the almanac lookup for a fixed date, and pausing and
 * resuming the random timer.
 */
package com.sylanix.baxiang.fragment.common

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import com.baxiang.util.base.DateType
import com.blankj.utilcode.util.SPUtils
import com.sylanix.baxiang.AppServer
import com.sylanix.baxiang.RemoteControlApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class CommonListViewModelTest {
    private val app = AppServer()
    private val model = CommonListViewModel(RuntimeEnvironment.getApplication())

    @After
    fun stop() = app.server.shutdown()

    @Test
    fun laodAdSkipsWhenTheSixthNewestLoadIsUnder10sAndOnlyTheLastCallSeesTheLoad() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val calls = mutableListOf<String>()
        RemoteControlApp.adLoadTimes.clear()
        // Seven times, all 1 s old: index 1, the sixth newest, is under 10 s, so laodAd skips and
        // calls banner and full with an empty string and then close, without adding a time.
        RemoteControlApp.adLoadTimes.addAll(List(7) { System.currentTimeMillis() - 1000 })
        model.laodAd(activity, { calls += "full $it" }, activity, FrameLayout(activity), { calls += "banner $it" }, { calls += "loaded" }, { calls += "close" })
        assertEquals(listOf("banner ", "full ", "close"), calls)
        assertEquals(7, RemoteControlApp.adLoadTimes.size)
        // Making the sixth newest 11 s old lifts the limit, so this call loads, and after 600 ms
        // the list has grown from 7 to 9.
        RemoteControlApp.adLoadTimes[1] = System.currentTimeMillis() - 11000
        model.laodAd(activity, { calls += "full $it" }, activity, FrameLayout(activity), { calls += "banner $it" }, { calls += "loaded" }, { calls += "close" })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertEquals(9, RemoteControlApp.adLoadTimes.size)
        // After changeLoad(2), loaded is counted exactly once, because the skipped first call
        // never reports a load.
        model.changeLoad(2)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, calls.count { it == "loaded" })
    }

    @Test
    fun almanacOfTheDateComesFromTheDatabase() {
        // With the date fixed, yi is read from datedata and ji from datedata111; the lookup
        // completes off the main thread, hence waitFor.
        model.setCalendar11(Calendar.getInstance().apply { set(2026, Calendar.DECEMBER, 16) })
        model.reHuangLiData(DateType.DAY)
        app.waitFor("almanac") { model.datedata111.value != null }
        assertEquals("嫁娶 纳采 入宅", model.datedata.get()!!.yi)
        assertEquals("开仓 破土", model.datedata111.value!!.ji)
    }

    @Test
    fun timerPausesAndResumes() {
        SPUtils.getInstance().put("CSJ_ISQUEST", true)
        var fired = false
        // The delay is 3000–3001 ms: 1000 ms pass, a 5000 ms pause must not fire it, and after
        // resume 2100 ms covers the remaining ~2000 ms, leaving the state IDLE.
        model.startRandomTimer(3000, 3001) { fired = true }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        model.pauseTimer()
        assertEquals(CommonListViewModel.TimerState.PAUSED, model.timerState.value)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000))
        assertFalse(fired)
        model.resumeTimer()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        assertTrue(fired)
        assertEquals(CommonListViewModel.TimerState.IDLE, model.timerState.value)
    }
}

package com.special.integration

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.blankj.utilcode.util.SPUtils
import com.special.integration.essential.InteAPI
import com.special.integration.layer.alayer.main.MainActivity
import com.special.integration.layer.alayer.welcome.WelcomeActivity
import com.special.synthesize.common.ReadAndWrite
import com.sylanix.baxiang.AppServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    private val app = AppServer()

    @After
    fun stop() = app.server.shutdown()

    private fun launch(): Activity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun firstRunAgreesAndGoesOnWithoutAdsForSwitch0() {
        val welcome = launch()
        app.waitFor("agreement") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(listOf(InteAPI.UserAct, InteAPI.Blacklist), app.paths().take(2).sorted().reversed())
        assertEquals(null, ReadAndWrite.read(null, "appDDIsSwitch_pkg"))
        dialog().findViewById<TextView>(R.id.bwlComitText)!!.performClick()
        app.waitFor("main page") { shadowOf(welcome).nextStartedActivity?.component?.className == MainActivity::class.java.name }
        assertEquals("1", ReadAndWrite.read(null, "agreement"))
        assertEquals("0", ReadAndWrite.read(null, "TTAd"))
        assertFalse(SPUtils.getInstance().getBoolean("CSJ_ISQUEST"))
        assertTrue(welcome.isFinishing)
        app.waitFor("reports") { app.bodies(InteAPI.USER).size == 2 }
        assertTrue(app.bodies(InteAPI.USER).any { "FirstSwitchOff" in it })
        assertTrue(app.bodies(InteAPI.USER).any { "FirstSubmit" in it })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("1", ReadAndWrite.read(null, "OnceSubmit"))
    }
}

/*
 * Drives the welcome flow in Robolectric against a fresh AppServer per test. Each test builds
 * WelcomeActivity, waits for the agreement dialog or the splash, then checks flags stored through
 * ReadAndWrite and SPUtils, the paths and bodies the server received, and the next activity
 * started. The served config is varied by plain string replacement of its "switch_" and
 * "show2ndSplash" values, or by failConfig. One test instead round-trips URLInfo through Java
 * serialization.
 */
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
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.special.integration.layer.alayer.excessive.ExcessiveActivity
import com.special.integration.layer.dlayer.web.WebActivity
import com.special.integration.layer.alayer.welcome.join.IPBlockConfig
import com.special.integration.layer.alayer.welcome.join.URLInfo
import com.special.integration.layer.alayer.welcome.join.cityConfig
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    private val app = AppServer()

    @After
    fun stop() = app.server.shutdown()

    private fun launch(): Activity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun firstRunAgreesAndGoesOnWithoutAdsForSwitch0() {
        // Both keys are cleared first, so the later checks for "g1" and "k1" pass only if this
        // launch fetched them.
        InteAPI.KEY = ""
        InteAPI.KEY1 = ""
        val welcome = launch()
        app.waitFor("agreement") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // sorted().reversed() puts the two paths in descending order whichever request came first,
        // so the expected list must name the larger string first.
        assertEquals(listOf(InteAPI.UserAct, InteAPI.Blacklist), app.paths().take(2).sorted().reversed())
        assertEquals(null, ReadAndWrite.read(null, "appDDIsSwitch_pkg"))
        dialog().findViewById<TextView>(R.id.bwlComitText)!!.performClick()
        // opened() returns null until some activity is started, hence the safe calls inside the
        // wait.
        app.waitFor("main page") { opened(welcome)?.intent?.component?.className == MainActivity::class.java.name }
        assertEquals("1", ReadAndWrite.read(null, "agreement"))
        // The category id from the settings fetched the api keys before the main page.
        assertTrue(app.bodies(InteAPI.URL).single().contains("\"category_id\":\"1\""))
        assertEquals("g1", InteAPI.KEY)
        assertEquals("k1", InteAPI.KEY1)
        // The keys themselves are not reported, only that they arrived.
        app.waitFor("key report") { app.bodies(InteAPI.UserAct).any { "data_apikey" in it } }
        assertTrue(app.bodies(InteAPI.UserAct).none { "g1" in it || "k1" in it })
        // With "switch_" at "0" in the served config, TTAd is stored as "0" and CSJ_ISQUEST stays
        // false.
        assertEquals("0", ReadAndWrite.read(null, "TTAd"))
        assertFalse(SPUtils.getInstance().getBoolean("CSJ_ISQUEST"))
        assertTrue(welcome.isFinishing)
        // Exactly two user reports are expected: one marked FirstSwitchOff, and one FirstSubmit
        // that contains "official".
        app.waitFor("reports") { app.bodies(InteAPI.USER).size == 2 }
        assertTrue(app.bodies(InteAPI.USER).any { "FirstSwitchOff" in it })
        assertTrue(app.bodies(InteAPI.USER).any { "FirstSubmit" in it && "\"official\"" in it })
        // The test ends only once OnceSubmit reads "1", which it takes as the sign that the first
        // report was answered.
        app.waitFor("first report answered") { ReadAndWrite.read(null, "OnceSubmit") == "1" }
    }

    @Test
    fun urlInfoWithCitiesAndBlockedIpsSerializes() {
        val info = URLInfo().apply {
            cityList = listOf(cityConfig("official", listOf("北京")))
            ipBlockList = listOf(IPBlockConfig("official", listOf("10.0.0.1")))
        }
        // Writes info to a byte array and reads it back. This throws NotSerializableException
        // unless URLInfo, cityConfig and IPBlockConfig all serialize, and the list checks below
        // then rely on their equals.
        val copy = ObjectInputStream(ByteArrayInputStream(ByteArrayOutputStream().also { ObjectOutputStream(it).writeObject(info) }.toByteArray())).readObject() as URLInfo
        assertEquals(info.cityList, copy.cityList)
        assertEquals(info.ipBlockList, copy.ipBlockList)
    }

    /**
     * Robolectric removes each started intent from its queue as it is read, so a second call
     * returns the next one or null.
     */
    private fun opened(from: Activity) = shadowOf(from).nextStartedActivityForResult

    @Test
    fun disagreeClosesAndTheLinksOpenTheirPages() {
        val welcome = launch()
        app.waitFor("agreement") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val text = dialog().findViewById<TextView>(R.id.hyCont)!!
        val spanned = text.text as Spanned
        // The links are sorted by start offset, so index 0 is the link earlier in the text; the
        // test opens index 1 as the privacy page and index 0 as the user agreement.
        val links = spanned.getSpans(0, spanned.length, ClickableSpan::class.java).sortedBy { spanned.getSpanStart(it) }
        val colour = spanned.getSpans(0, spanned.length, ForegroundColorSpan::class.java).first().foregroundColor
        assertEquals(ContextCompat.getColor(welcome, R.color.colorPrimary), colour)
        links[1].onClick(text)
        assertEquals("1", ReadAndWrite.read(null, "isAcceptPrivacy"))
        val privacy = opened(welcome).intent
        assertEquals(WebActivity::class.java.name, privacy.component!!.className)
        assertEquals("隐私政策", privacy.getStringExtra("title"))
        assertEquals("https://policy.test/p.html", privacy.getStringExtra("content"))
        links[0].onClick(text)
        assertEquals("1", ReadAndWrite.read(null, "isAcceptTerms"))
        assertEquals("file:///android_asset/用户协议.html", opened(welcome).intent.getStringExtra("content"))
        dialog().findViewById<TextView>(R.id.bwlComitTextCancle)!!.performClick()
        assertTrue(welcome.isFinishing)
        assertEquals(null, ReadAndWrite.read(null, "agreement"))
    }

    @Test
    fun switch1ShowsBothSplashesThenTheMainPage() {
        // With agreement already stored, the launch skips the dialog and goes straight to the
        // splash.
        ReadAndWrite.write(null, "agreement", "1")
        // replace() changes nothing when the exact text is absent, so the served config must
        // contain these substrings for the switch and the second splash to turn on.
        app.config = app.config.replace("\"switch_\":\"0\"", "\"switch_\":\"1\"").replace("\"show2ndSplash\":0", "\"show2ndSplash\":1")
        val welcome = launch()
        app.waitFor("splash") { (welcome.findViewById<android.view.ViewGroup>(R.id.flContent)?.childCount ?: 0) > 0 }
        assertEquals(null, ShadowDialog.getLatestDialog())
        assertEquals("1", ReadAndWrite.read(null, "TTAd"))
        assertTrue(SPUtils.getInstance().getBoolean("CSJ_ISQUEST"))
        // Advances the main looper's clock by three seconds so that tasks delayed within that span
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        var excessive: Intent? = null
        // The intent is kept as it is read, since opened() consumes it.
        app.waitFor("second splash page") { opened(welcome)?.also { excessive = it.intent } != null }
        assertEquals(ExcessiveActivity::class.java.name, excessive!!.component!!.className)
        val splash = Robolectric.buildActivity(ExcessiveActivity::class.java, excessive).setup().get()
        assertEquals("isWelcome", splash.isWelcome)
        app.waitFor("second splash") { splash.findViewById<android.view.ViewGroup>(R.id.flContent)!!.childCount > 0 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(splash.isFinishing)
        // Robolectric does not pass results between separately built activities, so the test hands
        // result 20 to the welcome page with the same intent.
        assertEquals(20, shadowOf(splash).resultCode)
        shadowOf(welcome).receiveResult(excessive, 20, null)
        app.waitFor("main page") { opened(welcome)?.intent?.component?.className == MainActivity::class.java.name }
        app.waitFor("ecpm reports") { app.bodies(InteAPI.USER).count { "Splash" in it } == 2 }
        assertTrue(app.bodies(InteAPI.USER).any { "SecoendSplash" in it })
    }

    @Test
    fun twoFailedConfigRequestsGoOnWithoutAds() {
        ReadAndWrite.write(null, "agreement", "1")
        // Every config request fails; the app tries twice and then goes on with TTAd "0".
        app.failConfig = true
        val welcome = launch()
        app.waitFor("main page") { opened(welcome) != null }
        assertEquals(2, app.paths().count { it == InteAPI.CONFIG })
        assertEquals("0", ReadAndWrite.read(null, "TTAd"))
    }
}

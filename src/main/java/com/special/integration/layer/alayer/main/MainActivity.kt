/*
 * Acts as the main screen: it hosts fragments in R.id.content and handles EventAny messages posted
 * to /Irp/Alayer/Main. initView shows the optional mark text, logs a page view and posts a Content
 * event, which onEvent turns into a fragment switch. The stored TTAd value gates the other events.
 * "1" allows the Excessive screen, banner ads and a one-time config fetch; "3" allows banner ads
 * only while adShowEnabled holds; both allow reward ads. Back must be pressed twice within two
 * seconds to exit.
 */
package com.special.integration.layer.alayer.main

import android.content.Intent
import android.util.Log
import android.view.KeyEvent
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.special.integration.R
import com.special.integration.databinding.InteActivityMainBinding
import com.special.integration.essential.Constants
import com.special.integration.essential.InteRouterPath
import com.special.integration.external.ad.ADInfo
import com.special.integration.external.ad.ADUtils
import com.special.integration.external.ad.SubmitInfo
import com.special.integration.layer.alayer.main.assist.MainContract
import com.special.integration.layer.alayer.main.assist.MainPresenter
import com.special.integration.layer.alayer.welcome.join.CustomEvent
import com.special.integration.layer.alayer.welcome.join.WelcomeApi
import com.special.synthesize.common.Permission
import com.special.synthesize.common.ReadAndWrite
import com.special.synthesize.common.Tool
import com.special.synthesize.custom.view.Hint
import com.special.synthesize.essential.EventAny
import com.special.synthesize.layer.blayer.assist.BaseInfo
import com.special.synthesize.layer.clayer.MVPActivity
import com.special.synthesize.layer.clayer.assist.MVPContract
import com.umeng.analytics.MobclickAgent

/**
 * Description:
 *
 * Activity 容器
 **/
@Route(path = "/Irp/Alayer/Main")
class MainActivity<M : MainContract.Model, V : MainContract.View, P : MainContract.Presenter<M, V, I>, B : InteActivityMainBinding, I : BaseInfo> : MVPActivity<M, V, P, B, I>(), MainContract.View {

    companion object {
        /**
         * It lives in the companion, so it is shared by every MainActivity instance. With TTAd "3"
         * it decides whether showAD runs; a shown banner or full ad turns it off.
         */
        var adShowEnabled = true

    }

    /**当前显示的Fragment**/
    var currentFragment: Fragment? = null

    override fun initBindLayout(): Int = R.layout.inte_activity_main

    override fun initPresenter(): MVPContract.Presenter<*, *, *> =
        MainPresenter<MainContract.Model, MainContract.View, I>(context)

    override fun initView() {
        // The label is set only when Constants.mark is non-empty, and the ?. call skips a layout
        // that has no mark view.
        val mark = Constants.mark
        if (!mark.isNullOrEmpty()) {
            bindingBaseView.root.findViewById<TextView>(R.id.mark)?.text = mark
        }
        // The page view is reported only when ADUtils holds an activity, and it uses that
        // activity's class name rather than this one's.
        ADUtils.activity?.run {
            WelcomeApi.subuserActData(this::class.java.simpleName, this, event = CustomEvent("page_view", "dec" to "进入主页"))
        }
        // The event is posted to this activity's own path, so the first fragment goes through the
        // same Content branch as every later switch.
        EventAny.send("/Irp/Alayer/Main", "Content", InteRouterPath.FRAGMENT_MAIN)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onEvent(eventAny: EventAny?) {
        if (eventAny!!.path == "/Irp/Alayer/Main") {
            when (eventAny.event) {
                "Content" -> {
                    val message = eventAny.data as String
                    // ARouter builds the fragment from the path carried in data. A route that does
                    // not produce a Fragment throws here.
                    @Suppress("UNCHECKED_CAST") val fragment = ARouter.getInstance().build(message).navigation() as Fragment
                    // currentFragment still holds the old fragment when it is passed in, so it
                    // must be updated only after the switch.
                    Tool.switchFragment(this, R.id.content, currentFragment, fragment, message)
                    currentFragment = fragment
                    ADUtils.activity?.run {
                        WelcomeApi.subuserActData(fragment::class.java.simpleName, this, event = CustomEvent("page_view", "dec" to "加载并显示页面内容"))
                    }
                }
                "EXCESSIVE" -> {
                    // The Excessive screen opens only when TTAd is exactly "1"; a null or any
                    // other value ignores the event.
                    if ("1" == ReadAndWrite.read(this, "TTAd")) {
                        jump("/Irp/Alayer/Excessive", 0)
                    }
                }
                "SubmitData" -> {
                    Log.i("_Master", "MainFragment_SubmitData")
                    val info = eventAny.data as SubmitInfo
                    (presenter as MainPresenter<*, *, *>).submitData(this, info.ecpm, info.ecpmType, info.message)
                }
                "AD" -> {
                    Log.i("_Master", "MainFragment_AD")
                    // TTAd is read once so both checks below see the same value. Any value other
                    // than "1" or "3" shows no banner.
                    val baseType = ReadAndWrite.read(this, "TTAd")
                    if ("1" == baseType) {
                        val info = eventAny.data as ADInfo
                        ADUtils.showAD(info.activity, info.view, info.pageName)
                    } else if ("3" == baseType) {
                        if (adShowEnabled) {
                            val info = eventAny.data as ADInfo
                            ADUtils.showAD(info.activity, info.view, info.pageName)
                        }
                    }
                    if ("1" == baseType) {
                        // checkConfig is per instance, so each MainActivity fetches config at most
                        // once, and only while the stored need3rdConfig is "1".
                        if (checkConfig) {//仅一次
                            checkConfig = false
                            val need3rdConfig = ReadAndWrite.read(this, "need3rdConfig")
                            LogUtils.i("need3rdConfig: $need3rdConfig")
                            if (need3rdConfig == "1") {
                                // The flag is reset before the request starts, so later instances
                                // skip the fetch even if getData fails.
                                ReadAndWrite.write(this, "need3rdConfig", "0")
                                (presenter as MainPresenter<*, *, *>).getData(this)
                            }
                        }
                    }
                }
                "AD_REWARD" -> {
                    Log.i("_Master", "MainFragment_AD_REWARD")
                    val baseType = ReadAndWrite.read(this, "TTAd")
                    // Reward ads, unlike banners, ignore adShowEnabled when TTAd is "3".
                    if ("1" == baseType || "3" == baseType) {
                        val info = eventAny.data as ADInfo
                        ADUtils.showADReward(info.activity, info.pageName)
                    }
                }
            }
        }
    }

    /**
     * Starting at 0 makes the first press always count as more than 2000 ms since the last one.
     */
    private var lastBackPress: Long = 0

    /**连按两次返回键退出程序**/
    override fun onKeyDown(keycode: Int, event: KeyEvent?): Boolean {
        return when (keycode) {
            KeyEvent.KEYCODE_BACK -> {
                // Only ACTION_DOWN is handled. A null event throws because of !!.
                if (event!!.action == KeyEvent.ACTION_DOWN) {
                    // For example, a press at 10000 ms shows the hint; a press at 11500 ms (gap
                    // 1500) exits; a press at 12500 ms instead (gap 2500) shows the hint again and
                    // resets the timer.
                    if (System.currentTimeMillis() - lastBackPress > 2000) {
                        Hint.show(this, "再按一次退出程序")
                        lastBackPress = System.currentTimeMillis()
                    } else {
                        // Tells the analytics SDK the process is ending before the screen is
                        // finished.
                        MobclickAgent.onKillProcess(this)
                        finishMVPActivity()
                    }
                    true
                } else {
                    super.onKeyDown(keycode, event)
                }
            }
            else -> super.onKeyDown(keycode, event)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        /**动态权限检查**/
        Permission.checker.check()
        Permission.onResult(this, requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        Tool.setStatusBar(this)
    }

    /**
     * This guard belongs to each instance, unlike the shared adShowEnabled, so a new MainActivity
     * starts with the config check enabled again.
     */
    private var checkConfig = true

}

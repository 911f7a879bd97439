/*
 * Launch screen. It records a launch event and finishes itself if it is not the task root.
 * Otherwise it shows a local progress page and calls presenter.getBklist. showAD either plays a
 * splash ad through MediationSplash, whose invoke callback runs getDataTwo on a new thread, or
 * skips the ad. When skipping, it opens the main route or calls getURL, depending on
 * Constants.CATEGORY_ID. A result for request code 20 re-enters showAD(false) or closes the
 * screen. SubmitData events for this route are forwarded to presenter.submitData.
 */
package com.special.integration.layer.alayer.welcome

import android.content.Intent
import android.graphics.Color
import android.util.Log
import com.alibaba.android.arouter.launcher.ARouter
import com.special.integration.R
import com.special.integration.databinding.InteActivityWelcomeBinding
import com.special.integration.essential.Constants
import com.special.integration.external.ad.Community
import com.special.integration.external.ad.MediationSplash
import com.special.integration.external.ad.SubmitInfo
import com.special.integration.layer.alayer.welcome.assist.WelcomeContract
import com.special.integration.layer.alayer.welcome.assist.WelcomePresenter
import com.special.integration.layer.alayer.welcome.join.CustomEvent
import com.special.integration.layer.alayer.welcome.join.WelcomeApi
import com.special.synthesize.common.Tool
import com.special.synthesize.essential.EventAny
import com.special.synthesize.layer.blayer.assist.BaseInfo
import com.special.synthesize.layer.clayer.MVPActivity

class WelcomeActivity<M : WelcomeContract.Model, V : WelcomeContract.View
        , P : WelcomeContract.Presenter<M, V, I>, B : InteActivityWelcomeBinding, I : BaseInfo> :
        MVPActivity<M, V, P, B, I>(), WelcomeContract.View {
    // Stays null until showAD(true) runs; it is kept so onDestroy can release the splash.
    // @JvmField exposes it as a plain field to Java callers.
    @JvmField
    var mediationSplash: MediationSplash? = null

    override fun initBindLayout() = R.layout.inte_activity_welcome

    override fun initPresenter() = WelcomePresenter<M, V, I>(context)

    /**
     * 填充布局初始化数据
     */
    override fun initView() {
        WelcomeApi.subuserActData("WelcomeActivity", this, event = CustomEvent(
                eventName = "Lanuncher", parameters = "dec" to "启动"))
        // 判断是不是首页
        if (!isTaskRoot) {// 可以判断出来如果存在多个启动首页的意图，把其余的多个都关闭，保证最新的一个存活
            finishMVPActivity()
            return
        }
        binding.webView.loadUrl("file:///android_asset/inte_progress.html")
        binding.webView.setBackgroundColor(Color.TRANSPARENT)

        // Only reached by the task-root instance, so duplicate launches never start this request.
        presenter.getBklist(this)
    }

    /**
     * 显示开屏广告
     */
    fun showAD(isShow: Boolean) {
        if (isShow) {   // 显示开屏
            mediationSplash = MediationSplash()
            // The route passed here is the same path that onEvent filters on for SubmitData
            // events.
            mediationSplash?.show(
                WelcomeApi.Companion.EcpmType.FirstSplash, "/Irp/Alayer/Welcome", this,
                binding.flContent, object : Community.CallBack {
                    override fun invoke() {
                        // getDataTwo runs on a plain background thread, off the main thread, with
                        // false as its second argument.
                        Thread { presenter.getDataTwo(this@WelcomeActivity, false) }.start()
                    }

                    // 广告展示
                    override fun show() {
                        val event = CustomEvent("adShow", "dec" to "显示Splash广告")
                        WelcomeApi.subuserActData("WelcomeActivity", this@WelcomeActivity, event = event)
                        Log.i("_Master", "WelcomeActivity_MediationSplash=show")
                    }

                    override fun onComplete() {}
                })
        } else {// 不显示开屏
            // When CATEGORY_ID is null or empty, the screen goes straight to the main route and
            // finishes. Otherwise getURL is called and the screen stays open.
            if (Constants.CATEGORY_ID.isNullOrEmpty()) {
                jump("/Irp/Alayer/Main", 0)
                finishMVPActivity()
            } else {
                presenter.getURL(this)
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 20 is handled. A result code of 20 continues as if no ad were shown;
        // any other result, including a cancel, closes the screen.
        if (requestCode == 20) {
            if (resultCode == 20) {
                showAD(false)
            } else {
                finishMVPActivity()
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Uses a safe call because the field is null when no splash was created.
        mediationSplash?.destroy()
    }

    override fun onEvent(event: EventAny) {
        if (event.path == "/Irp/Alayer/Welcome" && event.event == "SubmitData") {
            Log.i("_Master", "WelcomeActivity_SubmitData")
            // The cast throws if data is not a SubmitInfo. Its ecpm, ecpmType and message are
            // forwarded with false as the last argument.
            with(event.data as SubmitInfo) {
                presenter.submitData(this@WelcomeActivity, ecpm, ecpmType, message, false)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume, not only at creation.
        Tool.initWindow(this)
    }

    /**
     * 开始网页
     *
     * @param title   标题
     * @param content 内容
     */
    fun openWeb(title: String?, content: String) {
        // Opens the "/Irp/RDLAYER/Web" route with a title extra, which may be null, and a content
        // extra. It passes the same 0 argument used by the direct jump in showAD.
        jump(
                ARouter.getInstance()
                        .build("/Irp/RDLAYER/Web")
                        .withString("title", title)
                        .withString("content", content),
                0
        )
    }
}

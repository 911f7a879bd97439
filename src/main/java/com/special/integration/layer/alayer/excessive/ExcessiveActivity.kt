/*
 * Shows a splash ad over a transparent progress page, then closes with result code 20 when the
 * ad's invoke callback fires. The isWelcome value from the router picks which ad type is
 * requested. The splash object is kept in a field so onDestroy can release it. onEvent takes
 * SubmitData events sent to this route's own path and hands them to the presenter with first set
 * to false.
 */
package com.special.integration.layer.alayer.excessive

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.special.integration.R
import com.special.integration.databinding.InteActivityWelcomeBinding
import com.special.integration.external.ad.Community
import com.special.integration.external.ad.MediationSplash
import com.special.integration.external.ad.SubmitInfo
import com.special.integration.layer.alayer.excessive.assist.ExcessiveContract
import com.special.integration.layer.alayer.excessive.assist.ExcessivePresenter
import com.special.integration.layer.alayer.welcome.join.CustomEvent
import com.special.integration.layer.alayer.welcome.join.WelcomeApi
import com.special.synthesize.common.Tool
import com.special.synthesize.essential.EventAny
import com.special.synthesize.layer.blayer.assist.BaseInfo
import com.special.synthesize.layer.clayer.MVPActivity
import com.special.synthesize.layer.clayer.assist.MVPContract

@Route(path = "/Irp/Alayer/Excessive")
class ExcessiveActivity<M : ExcessiveContract.Model, V, P : ExcessiveContract.Presenter<M, V, I>, B : InteActivityWelcomeBinding, I : BaseInfo> : MVPActivity<M, V, P, B, I>(), MVPContract.View {

    /**
     * Filled by the router from the extra named isWelcome. Only the exact string "isWelcome"
     * selects SecoendSplash. Anything else, including the empty default, selects Splash.
     */
    @Autowired(name = "isWelcome")
    @JvmField
    var isWelcome: String = ""

    override fun initBindLayout(): Int = R.layout.inte_activity_welcome

    override fun initPresenter(): MVPContract.Presenter<*, *, *> =
        ExcessivePresenter<ExcessiveContract.Model, V, I>(context)

    override fun initView() {
        binding.webView.loadUrl("file:///android_asset/inte_progress.html")
        binding.webView.setBackgroundColor(Color.TRANSPARENT)
        splash = MediationSplash()
        splash!!.show(if (isWelcome.isNotEmpty() && isWelcome == "isWelcome") WelcomeApi.Companion.EcpmType.SecoendSplash else WelcomeApi.Companion.EcpmType.Splash, "/Irp/Alayer/Excessive", this, binding.flContent, object : Community.CallBack {

            override fun show() {
                /**自订义事件统计**/
                WelcomeApi.subuserActData("ExcessiveActivity", this@ExcessiveActivity, event = CustomEvent("adShow", "dec" to "显示Splash广告"))
                Log.i("_Master", "ExcessiveActivity_MediationSplash=show")
            }

            override fun invoke() {
                // resultSent makes setResult and finishMVPActivity run once, even if the ad calls
                // invoke more than once.
                if (!resultSent) {
                    Log.i("_Master", "ExcessiveActivity_MediationSplash=invoke")
                    setResult(20)
                    finishMVPActivity()
                    resultSent=true
                }
            }

            override fun onComplete() {
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        Tool.setStatusBar(this)
    }

    /**禁用返回键**/
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true for every key code consumes all key presses, back included, so the user
        // cannot close this screen before invoke finishes it.
        return true
    }

    private var splash: MediationSplash? = null

    private var resultSent: Boolean = false

    override fun onDestroy() {
        super.onDestroy()
        // The null check covers a destroy that happens before initView has assigned splash.
        splash?.destroy()
    }

    override fun onEvent(eventAny: EventAny?) {
        if (eventAny!!.path == "/Irp/Alayer/Excessive") {
            when (eventAny.event) {
                "SubmitData" -> {
                    Log.i("_Master", "ExcessiveActivity_SubmitData")
                    // The sender must put a SubmitInfo in data; any other type throws
                    // ClassCastException here.
                    val info = eventAny.data as SubmitInfo
                    (presenter as ExcessivePresenter<*, *, *>).submitData(this, info.ecpm, info.ecpmType, info.message, false)
                }
            }
        }
    }

}

/*
 * Shows a device-matching screen for the room, device name and device type passed in the intent,
 * with a random device count saved per device, three pulsing rings and an ad load.
 * MatchClickListener handles the screen's buttons by a numeric type. Type 0 goes back. Type 1 asks
 * the view model to pick a match. Types 2 to 4 add a match label to SharedPreferences string sets
 * and then open a control activity chosen by device type. The canLoadAd flag allows one ad load
 * until startActivity or onConnected1 sets it again, and uploadEcpm sets adReady, which gates the
 * repeating interstitial timer started in onResume.
 */
package com.sylanix.baxiang.activity.matchdevice

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import com.baxiang.util.base.BaseActivity
import com.special.integration.external.getDeviceId
import com.blankj.utilcode.util.SPUtils
import com.sylanix.baxiang.R
import com.sylanix.baxiang.activity.control.ControlDeviceDsActivity
import com.sylanix.baxiang.activity.control.ControlDeviceFsActivity
import com.sylanix.baxiang.activity.control.ControlDeviceKtActivity
import com.sylanix.baxiang.common.removeCallbacks
import com.sylanix.baxiang.common.showInterstitialFull
import com.sylanix.baxiang.databinding.ActivityMatchDeviceBinding
import com.sylanix.baxiang.repository.data.AoSoFastSelectDataConBasd
import com.umeng.analytics.MobclickAgent
import kotlin.random.Random

class MatchDeviceActivity : BaseActivity<ActivityMatchDeviceBinding, MatchDeviceViewModel>() {

    override fun getLayoutId(): Int = R.layout.activity_match_device
    override fun getViewModelId(): Int = 21

    /**
     * Filled from intent extras in initViewData and used in labels and preference keys; a null
     * value is written as "null" inside the string templates.
     */
    private var deviceName: String? = ""
    private var deviceType: String? = ""
    private var roomName: String? = ""
    /**
     * Zero means no count has been generated yet for this name and type; a positive value is
     * reused from preferences.
     */
    private var deviceNum = ZERO
    private var groupIndex = 1
    /**
     * A value of 3 makes randomizeDeviceNum use its larger floor; any other value uses the smaller
     * one.
     */
    private var hotLevel = 1

    /**
     * Opens the control screen for the chosen match and closes this one; the target class depends
     * on dec being one of four localized device-type strings.
     */
    private fun startActivity(it: AoSoFastSelectDataConBasd?) {
        // An item of type 1L stops navigation entirely, while a null item still goes on with null
        // extras.
        if (it != null && it.type == 1L) return
        // Lets loadAndShowAd run again after navigation.
        canLoadAd = true
        val intent = Intent()
        // name2 and name4 both open the Ds control screen.
        when (it?.dec) {
            resources.getString(R.string.sy_myequipment_name1) -> {
                intent.setClass(this, ControlDeviceKtActivity::class.java)
            }

            resources.getString(R.string.sy_myequipment_name2) -> {
                intent.setClass(this, ControlDeviceDsActivity::class.java)
            }

            resources.getString(R.string.sy_myequipment_name4) -> {
                intent.setClass(this, ControlDeviceDsActivity::class.java)
            }

            resources.getString(R.string.sy_myequipment_name3) -> {
                intent.setClass(this, ControlDeviceFsActivity::class.java)
            }
        }
        intent.putExtra("Itent_MatchDevice_Name", it?.name)
        intent.putExtra("Itent_MatchDevice_TYPE", it?.dec)
        // This resolves to Activity.startActivity(Intent), not to this overload; finish() removes
        // the matching screen from the back stack.
        startActivity(intent)
        finish()
    }

    override fun initViewData() {
        deviceName = intent.getStringExtra("Itent_MatchDevice_Name")
        deviceType = intent.getStringExtra("Itent_MatchDevice_TYPE")
        roomName = intent.getStringExtra("Itent_MatchDevice_ROOM")
        binding?.brandBack?.setOnClickListener(MatchClickListener(this, 0))
        //随机化设备配对数量
        deviceNum = SPUtils.getInstance("").getInt("SP_DEVICE_NUM$deviceName$deviceType", 0)
        hotLevel = intent.getIntExtra("Itent_MatchDevice_HOT", 1)
        // A count is generated only when none is stored; a type outside the four strings leaves
        // deviceNum at 0, and 0 is then shown.
        if (deviceNum <= 0) {
            when (deviceType) {
                resources.getString(R.string.sy_myequipment_name1) -> {
                    randomizeDeviceNum(5, 3)
                }

                resources.getString(R.string.sy_myequipment_name2) -> {
                    randomizeDeviceNum(5, 3)
                }

                resources.getString(R.string.sy_myequipment_name4) -> {
                    randomizeDeviceNum(3, 2)
                }

                resources.getString(R.string.sy_myequipment_name3) -> {
                    randomizeDeviceNum(4, 2)
                }
            }
        }
        binding?.matchContentTv?.text =
            resources.getString(R.string.act_match_content2) + deviceName + deviceType + resources.getString(
                R.string.act_match_content3
            )
        // Shows the current groupIndex and the total deviceNum between three fixed text pieces.
        binding?.matchNumber?.text =
            resources.getString(R.string.act_match_number1) + groupIndex + resources.getString(R.string.act_match_number2) + deviceNum + resources.getString(
                R.string.act_match_number3
            )
        binding?.matchDevicesAutoKs?.setOnClickListener(MatchClickListener(this, 1))
        binding?.matchStart?.setOnClickListener(MatchClickListener(this, 2))
        binding?.matchDevicesNoRe?.setOnClickListener(MatchClickListener(this, 3))
        binding?.matchDevicesHadRe?.setOnClickListener(MatchClickListener(this, 4))
        binding?.matchTitle?.text =
            resources.getString(R.string.act_match) + roomName + deviceType + resources.getString(
                R.string.act_device1
            )
        // The scale ranges chain outward (1.0 to 1.3, 1.3 to 1.6, 1.6 to 1.9) and each ring fades,
        // so the three views read as rings spreading from the centre.
        binding?.matchStart3?.startAnimation(createPulseAnimation(1.6f, 1.9f, 1.6f, 1.9f, 0.3f, 0f))
        binding?.matchStart2?.startAnimation(createPulseAnimation(1.3f, 1.6f, 1.3f, 1.6f, 0.5f, 0.2f))
        binding?.matchStart1?.startAnimation(createPulseAnimation(1.0f, 1.3f, 1.0f, 1.3f, 0.6f, 0.3f))
        loadAndShowAd()
    }

    /**
     * The type value chosen in initViewData decides what a click does: 0 back, 1 auto-pick, 2 and
     * 3 save history, 4 save to four sets.
     */
    private class MatchClickListener(
        private var context: MatchDeviceActivity,
        private var type: Int
    ) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            when (type) {
                0 -> {
                    context.finish()
                }

                1 -> {
                    // The view model's result, possibly null, is handed directly to the overload
                    // that picks the control screen.
                    context.startActivity(
                        context.viewModel123?.getAutoKs(
                            context.roomName,
                            context.deviceName,
                            context.deviceType
                        )
                    )
                }

                2 -> {
                    saveMatchHistory()
                }

                3 -> {
                    saveMatchHistory()
                }

                4 -> {
                    // The label combines room, name, type and groupIndex, and is the value added
                    // to every history set.
                    val groupStr =
                        "${context.roomName}${context.deviceName}${context.deviceType}\u7b2c${context.groupIndex}\u7ec4"
                    // Like saveMatchHistory, each stored set keeps its labels and gains this one.
                    SPUtils.getInstance("")
                        .put("Itent_MatchDevice_HADMATCH_ALL", SPUtils.getInstance("").getStringSet("Itent_MatchDevice_HADMATCH_ALL", setOf()) + groupStr)
                    SPUtils.getInstance("")
                        .put("Itent_MatchDevice_HADMATCH_ALL" + context.roomName, SPUtils.getInstance("").getStringSet("Itent_MatchDevice_HADMATCH_ALL" + context.roomName, setOf()) + groupStr)
                    SPUtils.getInstance("")
                        .put("Itent_MatchDevice_HADMATCH_ID" + context.deviceType, SPUtils.getInstance("").getStringSet("Itent_MatchDevice_HADMATCH_ID" + context.deviceType, setOf()) + groupStr)
                    SPUtils.getInstance("")
                        .put("Itent_MatchDevice_HADMATCH_ID" + context.roomName, SPUtils.getInstance("").getStringSet("Itent_MatchDevice_HADMATCH_ID" + context.roomName, setOf()) + groupStr)
                    // When deviceType is null, let yields null and startActivity receives null.
                    context.startActivity(context.deviceType?.let {
                        AoSoFastSelectDataConBasd(groupStr, 0, 0L, it)
                    })
                }
            }

        }

        /**
         * The set from getStringSet is copied into a new HashSet before adding, because Android
         * does not allow the returned instance to be modified in place.
         */
        @SuppressLint("MutatingSharedPrefs")
        private fun saveMatchHistory() {
            val groupStr =
                "${context.roomName}${context.deviceName}${context.deviceType}\u7b2c${context.groupIndex}\u7ec4"
            //记录匹配历史
            val hadGroup =
                SPUtils.getInstance("").getStringSet("Itent_MatchDevice_HADMATCH_ID" + context.deviceType, setOf())
            // The label goes into three sets: the one for this type, the global one, and the one
            // for this room.
            val finalGroup = HashSet(hadGroup)
            if (finalGroup.isEmpty()) {
                finalGroup.add(groupStr)
            } else {
                finalGroup.add(groupStr)
            }
            SPUtils.getInstance("")
                .put("Itent_MatchDevice_HADMATCH_ID" + context.deviceType, finalGroup)
            val hadAllGroup =
                SPUtils.getInstance("").getStringSet("Itent_MatchDevice_HADMATCH_ALL", setOf())
            val finalAllGroup = HashSet(hadAllGroup)
            if (finalAllGroup.isEmpty()) {
                finalAllGroup.add(groupStr)
            } else {
                finalAllGroup.add(groupStr)
            }
            SPUtils.getInstance("")
                .put("Itent_MatchDevice_HADMATCH_ALL", finalAllGroup)
            val hadIdGroup =
                SPUtils.getInstance("").getStringSet("Itent_MatchDevice_HADMATCH_ID" + context.roomName, setOf())
            val finalIdGroup = HashSet(hadIdGroup)
            if (finalIdGroup.isEmpty()) {
                finalIdGroup.add(groupStr)
            } else {
                finalIdGroup.add(groupStr)
            }
            SPUtils.getInstance("")
                .put("Itent_MatchDevice_HADMATCH_ID" + context.roomName, finalIdGroup)
            //执行跳转
            context.startActivity(context.deviceType?.let {
                AoSoFastSelectDataConBasd(groupStr, 0, 0L, it)
            })
            //清理动画
            context.binding?.matchStart1?.clearAnimation()
            context.binding?.matchStart2?.clearAnimation()
        }
    }

    companion object {
        private const val ZERO = 0

        /**
         * Builds one ring pulse: a scale around the view's centre combined with a fade from alpha
         * at to alpha to, both set to repeat forever.
         */
        private fun createPulseAnimation(
            fromScaleX1: Float,
            toScaleX1: Float,
            fromScaleY1: Float,
            toScaleY1: Float,
            at: Float,
            to: Float,
        ): AnimationSet {
            val animationSet = AnimationSet(true)
            val scaleAnimation = ScaleAnimation(
                fromScaleX1,
                toScaleX1,
                fromScaleY1,
                toScaleY1,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )
            val alphaAnimation = AlphaAnimation(at, to)
            scaleAnimation.duration = 1200
            scaleAnimation.repeatCount = Animation.INFINITE
            alphaAnimation.repeatCount = Animation.INFINITE
            // A duration set on an AnimationSet is pushed down to its children, so both parts run
            // for 1200 ms.
            animationSet.duration = 1200
            animationSet.addAnimation(scaleAnimation)
            animationSet.addAnimation(alphaAnimation)
            return animationSet
        }
    }

    override fun onPause() {
        MobclickAgent.onPause(this)
        // Pauses the view model timer so the interstitial countdown does not run while the screen
        // is hidden.
        viewModel123?.pauseTimer()
        super.onPause()
    }

    override fun onResume() {
        // The interstitial timer is scheduled only when the "CSJ_ISQUEST" preference is true.
        if (SPUtils.getInstance().getBoolean("CSJ_ISQUEST")) scheduleRandomTimer()
        MobclickAgent.onResume(this)
        viewModel123?.resumeTimer()
        super.onResume()
    }

    /**
     * Loads an ad only when isConnected() reports false, so only a move from offline to online
     * triggers a new load.
     */
    override fun onConnected1() {
        canLoadAd = true
        if (isConnected() == false) {
            loadAndShowAd()
        }
        setConnected(true)
    }

    override fun onDisconnected1() {
        setConnected(false)
    }

    /**
     * Guard for loadAndShowAd; cleared on first use and set again by startActivity and
     * onConnected1.
     */
    private var canLoadAd = true

    /**
     * Becomes true once uploadEcpm has run, which lets scheduleRandomTimer show interstitials.
     */
    var adReady = false

    /**
     * nextLong(2, 3) excludes its upper bound, so this always starts at 2.
     */
    private var remainingTimes = Random.nextLong(2, 3)

    /**
     * Each timer tick either shows an interstitial or, if no ad is ready yet, reschedules itself.
     * Starting from 2, the count drops after each onShowClick, so ads can show at 2, 1 and 0. The
     * chain stops once the count is -1 or an ad is shown without onShowClick running.
     */
    private fun scheduleRandomTimer() {
        viewModel123?.startRandomTimer {
            if (adReady) {
                if (remainingTimes >= 0L) {
                    showInterstitialFull(
                        this,
                        onShowClick = {
                            // 剩余触发次数减1
                            remainingTimes--
                            scheduleRandomTimer()
                        }, onShowCall = { beprice ->
                            uploadEcpm(beprice)
                        }
                    )
                }
            } else {
                scheduleRandomTimer()
            }
        }
    }

    /**
     * Draws first in 1..12 and second in 1..13. If either is below the floor, both are raised by
     * it, so each factor ends at least equal to the floor.
     */
    private fun randomizeDeviceNum(max: Int, min: Int) {
        var first = Random.nextInt(12) + 1
        var second = Random.nextInt(13) + 1
        when (hotLevel) {
            3 -> {
                // For example, with max 5 and draws 2 and 10: 2 < 5, so the factors become 7 and
                // 15 and the count is 105.
                if (first < max || second < max) {
                    first += max
                    second += max
                }
            }

            else -> {
                if (first < min || second < min) {
                    first += min
                    second += min
                }
            }
        }
        // Saved under the same key that initViewData reads, so later visits show the same number.
        deviceNum = first * second
        SPUtils.getInstance("").put("SP_DEVICE_NUM$deviceName$deviceType", deviceNum)
    }

    /**
     * Runs only if canLoadAd is set and the "CSJ_ISQUEST" preference is true. It shows a progress
     * dialog until callbackHadLaod hides it and records "AD_HADLOAD_BRAND" plus the device type.
     */
    private fun loadAndShowAd() {
        if (!canLoadAd) return
        canLoadAd = false
        val ifAdOpen = SPUtils.getInstance().getBoolean("CSJ_ISQUEST")
        if (ifAdOpen) {
            hideBottomUIMenu()
            showProgressDialog()
            viewModel123?.let { model ->
                val layout = findViewById<FrameLayout>(R.id.adfram_matchbrand)!!
                model.laodAd(this, callbackFullAd = {
                    it.let {
                        // Full-screen and banner callbacks both report load state 1 to the view
                        // model, then pass the price value to uploadEcpm.
                        viewModel123!!.changeLoad(1)
                        uploadEcpm(it)
                    }
                    hideBottomUIMenu()
                }, contextBannerAd = this, bannerContainer = layout, callbackBannerAd = {
                    it.let {
                        viewModel123!!.changeLoad(1)
                        uploadEcpm(it)
                    }
                    hideBottomUIMenu()
                }, callbackHadLaod = {
                    hideProgressDialog()
                    hideBottomUIMenu()
                    SPUtils.getInstance().put("AD_HADLOAD_BRAND" + deviceType, true)
                }, colseCallbackFullAd = {
                    showBottomUIMenu()
                })
            }
        }
    }

    /**
     * Sets adReady even for an empty price; a non-empty price makes sure a "UUID" entry exists,
     * filled from getDeviceId, before postUser sends the price.
     */
    private fun uploadEcpm(beprice: String) {
        adReady = true
        if (beprice.isEmpty()) return
        val uuid = SPUtils.getInstance("").getString("UUID")
        if (uuid.isNullOrEmpty()) {
            SPUtils.getInstance("").put("UUID", getDeviceId(this))
        }
        viewModel123?.postUser(beprice)
    }

    /**
     * Stops the two inner ring animations and calls removeCallbacks before the activity is
     * destroyed.
     */
    override fun onDestroy() {
        binding?.matchStart1?.clearAnimation()
        binding?.matchStart2?.clearAnimation()
        removeCallbacks()
        super.onDestroy()
    }
}

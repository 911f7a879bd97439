/*
 * Holds shared state for list screens and runs three separate jobs: a throttled
 * full-screen-then-banner ad sequence gated by a load counter, a signed JSON activation report
 * posted through Repository, and a cancellable countdown exposed as StateFlows. Ad throttling
 * reads and appends to the global RemoteControlApp.adLoadTimes list, so every instance shares one
 * history. startRandomTimer moves the timer from IDLE to RUNNING, pauseTimer moves it to PAUSED,
 * resumeTimer moves it back to RUNNING, and it returns to IDLE when the countdown reaches zero.
 * Almanac loading is handed to a disk executor, and setCalendar11 copies a Calendar into plain int
 * fields.
 */
package com.sylanix.baxiang.fragment.common

import android.app.Activity
import android.app.Application
import android.content.Context
import android.widget.FrameLayout
import androidx.databinding.ObservableField
import androidx.lifecycle.viewModelScope
import com.baxiang.util.base.AppUtils
import com.baxiang.util.base.BaseViewModel
import com.baxiang.util.base.DateType
import com.baxiang.util.base.DateTypeIsDay
import com.baxiang.util.base.SingleLiveEvent
import com.baxiang.util.base.view.StyHelper
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.sylanix.baxiang.RemoteControlApp
import com.sylanix.baxiang.common.loadAlmanac
import com.sylanix.baxiang.common.md5
import com.sylanix.baxiang.common.showBannerAd
import com.sylanix.baxiang.common.showInterstitialFull
import com.sylanix.baxiang.repository.Repository
import com.sylanix.baxiang.repository.data.AoSoUserDataBodyConBasd
import com.sylanix.baxiang.repository.data.CommonItem
import com.sylanix.baxiang.repository.data.DataXX
import com.sylanix.baxiang.repository.data.Datedata
import com.sylanix.baxiang.repository.util.AppDatabase
import com.google.gson.Gson
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.RequestBody
import java.util.ArrayList
import java.util.Calendar
import kotlin.random.Random

open class CommonListViewModel(application: Application) :
    BaseViewModel(application) {

    var context = application
    private var db: AppDatabase? = null
    var hotKeyList: SingleLiveEvent<List<CommonItem>> = SingleLiveEvent()
    var commonUseWebsiteList: SingleLiveEvent<String> = SingleLiveEvent()
    var datedata: ObservableField<Datedata> = ObservableField()

    var datedata_ril: ObservableField<Datedata> = ObservableField()
    var datedata111: SingleLiveEvent<Datedata> = SingleLiveEvent()

    private var timerJob: Job? = null
    private val _timerState = MutableStateFlow(TimerState.IDLE)
    val timerState: StateFlow<TimerState> = _timerState

    /**
     * Milliseconds left. It is republished after every 100 ms step while running and reset to 0 at
     * the end.
     */
    private val _remainingTime = MutableStateFlow(0L)
    val remainingTime: StateFlow<Long> = _remainingTime
    val timerCompleted = SingleLiveEvent<Unit>()
    /**
     * Snapshot of remainingTime taken by pauseTimer. resumeTimer counts down from it, so the part
     * of a 100 ms step already waited before the pause is not credited.
     */
    private var pausedTimeRemaining: Long = 0L
    /**
     * Set by startRandomTimer and read by resumeTimer's coroutine, so a resumed countdown calls
     * the callback from the most recent start.
     */
    var onComplete: (() -> Unit)? = null

    enum class TimerState {
        IDLE, RUNNING, PAUSED
    }

    /**
     * 广告
     */
    // laodAd
    private val _loadFlow = MutableStateFlow(0)
    private var loadJob: Job? = null
    val loadFlow: StateFlow<Int> = _loadFlow // 公开只读 StateFlow
    /**
     * The counter is never reset here, and StateFlow emits only changed values, so changeLoad(0)
     * triggers nothing. Example: two changeLoad(1) calls take it from 0 to 2 and fire
     * callbackHadLaod.
     */
    fun changeLoad(add: Int) {
        _loadFlow.value += add
    }

    fun laodAd(
        activityFullAd: Activity,
        callbackFullAd: (String) -> Unit,
        contextBannerAd: Context,
        bannerContainer: FrameLayout,
        callbackBannerAd: (String) -> Unit,
        callbackHadLaod: () -> Unit,
        colseCallbackFullAd: () -> Unit
    ) {
        // Cancelling the previous collector keeps a single subscription. Without it, each call
        // would add a collector and the callback would run once per collector. Every later value
        // of 2 or more, such as 3, fires it again.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // The collection lasts until the next laodAd call replaces it or viewModelScope is
            // cancelled. StateFlow replays the current value, so callbackHadLaod runs at
            // once if the count is already 2 or more.
            loadFlow.collect { value ->
                if (value >= 2) {
                    callbackHadLaod.invoke()
                }
            }
        }

        // 全屏
        viewModelScope.launch {
            // Starts at 10000 so that with six or fewer recorded loads the check below passes and
            // the ad is shown.
            var time: Long = 10000
            if (RemoteControlApp.adLoadTimes.isNotEmpty()) {
                // 倒数第6次加载距今不足10秒则跳过本次广告
                time = if (RemoteControlApp.adLoadTimes.size > 6) {
                    // Example: with 8 timestamps this compares against index 2, the sixth most
                    // recent. If that was 4000 ms ago, time is 4000 and the ads are skipped.
                    System.currentTimeMillis() - RemoteControlApp.adLoadTimes[RemoteControlApp.adLoadTimes.size - 6]
                } else {
                    10000
                }

                // On a skip, all three callbacks are invoked at once so the caller is not left
                // waiting, and no timestamp is recorded.
                if (time < 10000) {
                    callbackBannerAd.invoke("")
                    callbackFullAd.invoke("")
                    colseCallbackFullAd.invoke()
                    return@launch
                } else {
                    RemoteControlApp.adLoadTimes.add(System.currentTimeMillis())
                    showInterstitialFull(
                        activityFullAd,
                        colseCallbackFullAd,
                        callbackFullAd
                    )
                }

            } else {
                RemoteControlApp.adLoadTimes.add(System.currentTimeMillis())
                showInterstitialFull(
                    activityFullAd,
                    colseCallbackFullAd,
                    callbackFullAd
                )
            }
            // Both requests run on this coroutine, so cancelling viewModelScope during the 500 ms
            // wait stops the banner request.
            kotlinx.coroutines.delay(500) // 延迟500毫秒


            // banner
            RemoteControlApp.adLoadTimes.add(System.currentTimeMillis())
            showBannerAd(
                contextBannerAd,
                bannerContainer,
                callbackBannerAd
            )
        }
    }
    //广告

    //用户数据上报
    var isPost: SingleLiveEvent<Int> = SingleLiveEvent()
    fun postUser(ecpm: String, description: String = "") {

        // The installed-app count is computed once and cached as a string. While the stored value
        // is "0", it is recomputed on every call.
        if (SPUtils.getInstance("").getString("userAppCounts", "0") == "0")
            SPUtils.getInstance("").put(
                "userAppCounts",
                AppUtils.getUserInstalledAppCount(context).toString()
            )

        LogUtils.i(
            "AppCount",
            "用户安装的非系统应用数量: " + SPUtils.getInstance("").getString(
                "userAppCounts",
                "0"
            )
        )
        LogUtils.i(
            "isAcceptPrivacy",
            "用户查看隐私协议: " + SPUtils.getInstance("").getString(
                "isAcceptPrivacy",
                "0"
            )
        )

        LogUtils.i(
            "isAcceptTerms",
            "用户查看用户协议: " + SPUtils.getInstance("").getString(
                "isAcceptTerms",
                "0"
            )
        )

        // Falls back to the stored UUID when no OAID was saved. The same id fills the device
        // fields of both the outer body and DataXX.
        var deviceId = SPUtils.getInstance("").getString("SP_OAID", "")
        if (deviceId == "")
            deviceId = SPUtils.getInstance("").getString("UUID")
        val packageName = com.blankj.utilcode.util.AppUtils.getAppPackageName()
        // A single timestamp string feeds both time fields of DataXX, so they always match.
        val time = System.currentTimeMillis().toString()
        val model = AoSoUserDataBodyConBasd(
            deviceId,
            packageName,
            "2",
            ecpm,
            DataXX(
                "0",
                time,
                "ACTIVATION",
                "7",
                "1",
                null,
                null,
                deviceId,
                packageName,
                packageName,
                "APP",
                time,
                "0",
                deviceId,
                "OAID",
                description
            )
        )

        // The request body and the signature input both come from this one JSON string, so the
        // signed content is exactly what is sent.
        val data = Gson().toJson(model)
        val jsonRequestBody =
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data)

        // 调用 C++ 函数生成带||随机数||的签名字符串
        val signatureResultWithRandom = StyHelper.calculateSte(data)
        // The native result must contain "||", or parts[1] throws IndexOutOfBoundsException.
        // parts[0] is hashed with md5, and parts[1] is sent unhashed beside it.
        val parts = signatureResultWithRandom.split("||")
        // 解析结果
        val originalString = parts[0]
        val randomStr = parts[1]
        LogUtils.i("生成的随机签名串-c++: $randomStr")
        val md5Encrypted = originalString.md5()
        LogUtils.i("MD5加密结果: $md5Encrypted")

        launch(
            {
                val value =
                    Repository.postUser(md5Encrypted, randomStr, jsonRequestBody)
                // postValue lets the result reach observers even when this block is not on the
                // main thread.
                isPost.postValue(value)
            },
            {},
            {}
        )
    }

    //初始化数据
    var dateDates: List<Datedata> = ArrayList()
    var dateDates_l: List<Datedata> = ArrayList()
    var dateDates_r: List<Datedata> = ArrayList()
    /**
     * loadAlmanac receives this ViewModel and dayByType. Once the work is handed to the executor,
     * cancelling viewModelScope does not stop it.
     */
    fun reHuangLiData(dateType: DateType, dayByType: DateTypeIsDay = DateTypeIsDay.IS_DATE_NOW) {
        viewModelScope.launch {
            db = RemoteControlApp.appDatabase
            // The work runs on the diskIO executor, and nothing runs if appExecutors is null.
            RemoteControlApp.appExecutors?.diskIO()?.execute(loadAlmanac(this@CommonListViewModel, dayByType))
        }
    }

    /**
     * Ordered Sunday first to match Calendar.DAY_OF_WEEK, where 1 is Sunday, so the name for week0
     * is weekDays[week0 - 1].
     */
    val weekDays = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")
    var calendar = Calendar.getInstance()
    var year0 = 1971
    var year0_now = 1971
    var year_l = 1
    var year_r = 1
    var month0 = 1
    var day0 = 1
    var day0_now = 1
    var week0 = 1
    var weekOfYear0 = 1
    /**
     * Stores the given Calendar as calendar. year0_now and day0_now receive the same values as
     * year0 and day0.
     */
    fun setCalendar11(calendar: Calendar) {
        this.calendar = calendar
        //获取年份
        year0 = calendar.get(Calendar.YEAR)
        year0_now = calendar.get(Calendar.YEAR)
        //获取月份
        month0 = calendar.get(Calendar.MONTH)
        day0 = calendar.get(Calendar.DAY_OF_MONTH)
        day0_now = calendar.get(Calendar.DAY_OF_MONTH)
        week0 = calendar.get(Calendar.DAY_OF_WEEK)
        // WEEK_OF_YEAR follows the Calendar's first-day-of-week and minimal-days settings, which
        // depend on locale.
        weekOfYear0 = calendar.get(Calendar.WEEK_OF_YEAR)
    }


    /**
     * Acts only while RUNNING. Cancelling the job stops the loop before the completion steps, so
     * neither onComplete nor timerCompleted fires.
     */
    fun pauseTimer() {
        if (_timerState.value == TimerState.RUNNING) {
            timerJob?.cancel()
            pausedTimeRemaining = _remainingTime.value
            _timerState.value = TimerState.PAUSED
            LogUtils.i("定时器", "定时器已暂停，剩余时间: $pausedTimeRemaining 毫秒")
        }
    }


    /**
     * Acts only while PAUSED. It runs the same countdown as startRandomTimer, starting from
     * pausedTimeRemaining.
     */
    fun resumeTimer() {
        if (_timerState.value == TimerState.PAUSED) {
            LogUtils.i("定时器", "定时器继续，剩余时间: $pausedTimeRemaining 毫秒")
            _timerState.value = TimerState.RUNNING
            _remainingTime.value = pausedTimeRemaining
            timerJob = viewModelScope.launch {
                var countDownTime = pausedTimeRemaining
                // Counting in 100 ms steps means a start that is not a multiple of 100 ends below
                // zero. For example, 250 publishes 150, 50, then -50 before the reset to 0.
                while (countDownTime > 0) {
                    delay(100L)
                    countDownTime -= 100L
                    _remainingTime.value = countDownTime
                }
                _timerState.value = TimerState.IDLE
                _remainingTime.value = 0L
                // 定时器结束时检查 CSJ_ISQUEST
                if (SPUtils.getInstance().getBoolean("CSJ_ISQUEST", false)) {
                    onComplete?.invoke()
                }
                timerCompleted.call()
                LogUtils.i("定时器", "定时器完成")
            }
        }
    }

    /**
     * Random.nextLong excludes its upper bound, so the defaults pick 5000 to 7000 ms inclusive. A
     * min not below max throws IllegalArgumentException. Starting again cancels the previous job
     * and replaces onComplete.
     */
    fun startRandomTimer(
        min: Long = 5000,
        max: Long = 7001,
        onComplete: (() -> Unit)? = null
    ) {
        this.onComplete = onComplete
        timerJob?.cancel()
        val randomTime = Random.nextLong(min, max)
        LogUtils.i("定时器", "启动随机定时器: $randomTime 毫秒")
        _timerState.value = TimerState.RUNNING
        _remainingTime.value = randomTime  // 确保 _remainingTime 是 randomTime
        timerJob = viewModelScope.launch {
            var countDownTime = randomTime

            while (countDownTime > 0) {
                delay(100L)
                countDownTime -= 100L
                _remainingTime.value = countDownTime
            }
            _timerState.value = TimerState.IDLE
            _remainingTime.value = 0L
            // 定时器结束时检查 CSJ_ISQUEST
            if (SPUtils.getInstance().getBoolean("CSJ_ISQUEST", false)) {
                // This is the parameter captured by the coroutine. It equals the property set
                // above unless the property is reassigned before completion.
                onComplete?.invoke()
            }
            timerCompleted.call()
            LogUtils.i("定时器", "定时器完成")
        }
    }
}

/*
 * Builds the launch requests and reports and posts each one as JSON through HttpModel to
 * InteAPI.BASE_URL plus a path. The companion keeps the server's blacklists in process-wide lists
 * that only their setters change. urlData supplies the identity fields most bodies share and reads
 * them from ReadAndWrite on each call. Results go to the caller's HttpCommonView, except
 * user-action reports, which only log failures.
 */
package com.special.integration.layer.alayer.welcome.join

import android.content.Context
import android.util.Log
import com.blankj.utilcode.util.AppUtils
import com.special.integration.essential.InteAPI
import com.special.integration.external.getDeviceId
import com.special.integration.layer.alayer.welcome.assist.WelcomePresenter
import com.special.synthesize.common.ReadAndWrite
import com.special.synthesize.common.http.assist.model.HttpModel
import com.special.synthesize.common.http.assist.view.HttpCommonView
import com.google.gson.Gson
import java.util.concurrent.ConcurrentHashMap

/**
 * The launch part's reports and requests to the server, all joined onto InteAPI.BASE_URL.
 */
class WelcomeApi {
    companion object {
        /** What an ecpm or switch report is about. */
        enum class EcpmType {
            /**
             * submitData sends ecpmType.name, so renaming a constant changes the text the server
             * receives.
             */
            FirstSplash, Splash, SecoendSplash, InterstitialFull, Banner, Reward,
            FirstSwitchOff, SecoendSwitchOff, ThirdSwitchOff, FirstSubmit
        }

        /** The blacklists the server gave; only the installed packages can be checked here. */
        var packageBkList: List<String> = listOf()
            /**
             * Each setter replaces its whole list and never merges with the old one.
             */
            private set
        var oaidList: List<String> = listOf()
            private set
        var ipList: List<String> = listOf()
            private set
        var cityList: List<cityConfig> = listOf()
            private set
        var ipBlockList: List<IPBlockConfig> = listOf()
            private set

        /** A listed package installed on this device turns the ads off (appDDIsSwitch_pkg). */
        fun setPackageBkList(list: List<String>) {
            packageBkList = list
            // any stops at the first installed package. Only the value "1" is written; nothing
            // here clears it.
            if (list.any { AppUtils.isAppInstalled(it) }) ReadAndWrite.write(null, "appDDIsSwitch_pkg", "1")
        }

        fun setOaidList(list: List<String>) {
            oaidList = list
        }

        fun setIpList(list: List<String>) {
            ipList = list
        }

        fun setCityList(list: List<cityConfig>) {
            cityList = list
        }

        fun setIpBlockList(list: List<IPBlockConfig>) {
            ipBlockList = list
        }

        /**
         * A missing UUID or Android id becomes an empty string. The timestamp is taken in
         * milliseconds at each call and sent as a string.
         */
        fun urlData(context: Context) = URLData(
            uuid = ReadAndWrite.read(context, "UUID") ?: "", pkgName = AppUtils.getAppPackageName(),
            channelId = WelcomePresenter.Umeng_CHANNEL, timestamp = System.currentTimeMillis().toString(),
            androidId = ReadAndWrite.read(context, "AAndroidID") ?: ""
        )

        /**
         * Each call builds a new Gson and an empty header map. The body is any object Gson can
         * serialize; for example, getConfig's map becomes
         * {"step":1,"data":{...},"installedBkList":[...]}.
         */
        fun request(path: String, body: Any, view: HttpCommonView<*>) =
            HttpModel.getInstance().requestJson(InteAPI.BASE_URL + path, ConcurrentHashMap<String, String>(), Gson().toJson(body), null, view)

        /** A config request: step 1, 2 or 3 of the launch, with the listed packages installed here. */
        fun getConfig(context: Context, path: String, step: Int, bklist: List<String>, view: HttpCommonView<*>) =
            request(path, mapOf("step" to step, "data" to urlData(context), "installedBkList" to bklist.filter { AppUtils.isAppInstalled(it) }), view)

        /** Reports an ecpm or switch event (UserData) to InteAPI.USER. */
        fun submitData(context: Context, ecpm: String, ecpmType: EcpmType, description: String, type: Class<*>, view: HttpCommonView<*>) =
            request(InteAPI.USER, UserData(getDeviceId(context), AppUtils.getAppPackageName(), WelcomePresenter.Umeng_CHANNEL, ecpm, ecpmType.name, null, Data(description)), view)

        /** Reports a user action of page to InteAPI.UserAct. */
        fun subuserActData(page: String, context: Context?, uuid: String? = null, channelId: String? = null, event: CustomEvent) {
            // The caller's event object is changed in place, getting its page before it is
            // serialized.
            event.page = page
            // A null channelId falls back to the Umeng channel. A null uuid falls back to the
            // stored UUID, then to an empty string.
            val header = UploadHeader(AppInfo(AppUtils.getAppPackageName(), AppUtils.getAppVersionName(), channelId ?: WelcomePresenter.Umeng_CHANNEL), DeviceInfo(uuid ?: ReadAndWrite.read(context, "UUID") ?: ""))
            // The single event is sent as a one-element list, and a success is ignored.
            request(InteAPI.UserAct, UploadData(header, listOf(event)), object : HttpCommonView<Any>() {
                override fun onSuccess(code: Int, info: Any?, message: String, data: String) {}

                // A failure is only logged with the event name. It is neither retried nor passed
                // back to the caller.
                override fun onFailure(code: Int, subCode: Int, message: String, data: String) {
                    Log.i("_Master", "subuserActData=onFailure,event=${event.eventName},message=$message")
                }
            })
        }
    }
}

package com.sylanix.baxiang

import android.app.Application
import android.content.SharedPreferences
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.special.integration.essential.Constants
import com.special.integration.essential.InteAPI
import com.special.integration.essential.InteRouterPath
import com.special.integration.layer.alayer.welcome.assist.WelcomePresenter
import com.sylanix.baxiang.fragment.home.HomeFragment
import com.sylanix.baxiang.repository.util.AppDatabase
import com.sylanix.baxiang.repository.util.AppExecutors

/**
 * The app's start: makes ready what the screens rely on.
 */
class RemoteControlApp : Application() {
    companion object {
        /** When ads were last loaded, oldest first. */
        var adLoadTimes: MutableList<Long> = mutableListOf()
        var appDatabase: AppDatabase? = null
        var appExecutors: AppExecutors? = null
    }

    /**
     * The ad switch: the launch part decides TTAd, and CSJ_ISQUEST, which the remote-control
     * screens read, follows it (on for "1").
     */
    private val adSwitch = SharedPreferences.OnSharedPreferenceChangeListener { prefs, key ->
        if (key == "TTAd") SPUtils.getInstance().put("CSJ_ISQUEST", prefs.getString(key, null) == "1")
    }

    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
        ARouter.init(this)
        appDatabase = AppDatabase(this)
        appExecutors = AppExecutors()
        InteAPI.BASE_URL = getString(R.string.server_url)
        Constants.CATEGORY_ID = getString(R.string.category_id)
        WelcomePresenter.Umeng_APPKEY = getString(R.string.umeng_appkey)
        WelcomePresenter.Umeng_CHANNEL = getString(R.string.umeng_channel)
        InteRouterPath.FRAGMENT_MAIN = HomeFragment.PATH
        // SPUtils.getInstance() keeps its values in the preferences named "spUtils".
        getSharedPreferences("spUtils", MODE_PRIVATE).registerOnSharedPreferenceChangeListener(adSwitch)
    }
}

/*
 * The main page's model. It sends the config request to InteAPI.CONFIG_NEW as step 3, with those
 * packages from WelcomeApi.packageBkList that are installed here.
 */
package com.special.integration.layer.alayer.main.assist

import android.app.Activity
import com.special.integration.essential.InteAPI
import com.special.integration.layer.alayer.welcome.join.ConfigInfo
import com.special.integration.layer.alayer.welcome.join.WelcomeApi
import com.special.synthesize.common.http.assist.view.HttpCommonView

class MainModel : MainContract.Model {
    /** The third config request. */
    fun getData(activity: Activity, view: HttpCommonView<ConfigInfo>) =
        WelcomeApi.getConfig(activity, InteAPI.CONFIG_NEW, 3, WelcomeApi.packageBkList, view)
}

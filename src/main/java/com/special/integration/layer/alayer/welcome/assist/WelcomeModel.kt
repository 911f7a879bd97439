/*
 * The welcome screen's model. Each request is forwarded to WelcomeApi, which posts JSON to
 * InteAPI.BASE_URL plus a path and reports to the given view. The model holds no state of its own.
 */
package com.special.integration.layer.alayer.welcome.assist

import android.app.Activity
import com.special.integration.essential.Constants
import com.special.integration.essential.InteAPI
import com.special.integration.layer.alayer.welcome.join.ConfigInfo
import com.special.integration.layer.alayer.welcome.join.URLData
import com.special.integration.layer.alayer.welcome.join.URLInfo
import com.special.integration.layer.alayer.welcome.join.WelcomeApi
import com.special.synthesize.common.http.assist.view.HttpCommonView

class WelcomeModel : WelcomeContract.Model {
    /**
     * The blacklist request sends only the URLData fields: uuid, package name, channel, time and
     * Android id.
     */
    override fun getBklist(activity: Activity, view: HttpCommonView<URLInfo>) =
        WelcomeApi.request(InteAPI.Blacklist, WelcomeApi.urlData(activity), view)

    /**
     * Step 1 goes to InteAPI.CONFIG. getDataTwo differs only in path CONFIG_NEW and step 2. Only
     * the packages of bklist that are installed here are sent.
     */
    override fun getData(activity: Activity, bklist: List<String>, type: Class<ConfigInfo>, view: HttpCommonView<ConfigInfo>) =
        WelcomeApi.getConfig(activity, InteAPI.CONFIG, 1, bklist, view)

    override fun getDataTwo(activity: Activity, bklist: List<String>, type: Class<ConfigInfo>, view: HttpCommonView<ConfigInfo>) =
        WelcomeApi.getConfig(activity, InteAPI.CONFIG_NEW, 2, bklist, view)

    /**
     * Sends the same body as getBklist, but with category_id set to Constants.CATEGORY_ID as it
     * stands at call time.
     */
    override fun getURL(activity: Activity, view: HttpCommonView<URLInfo>) =
        WelcomeApi.request(InteAPI.URL, WelcomeApi.urlData(activity).copy(category_id = Constants.CATEGORY_ID), view)

    override fun submitData(activity: Activity, ecpm: String, ecpmType: WelcomeApi.Companion.EcpmType, description: String, type: Class<ConfigInfo>, view: HttpCommonView<ConfigInfo>) =
        WelcomeApi.submitData(activity, ecpm, ecpmType, description, type, view)
}

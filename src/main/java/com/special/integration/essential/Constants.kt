package com.special.integration.essential

class Constants {
    companion object {
        /** The mark text the config may give, shown on the main page. */
        var mark: String? = ""

        /** With a category id, the launch first fetches the api keys (getURL). */
        var CATEGORY_ID: String? = ""

        /** The ad SDK's app id and name, and the ad code ids: open (splash), insert, banner, reward. */
        var APPID_AD: String = ""
        var APPName_AD: String = "万能遥控器"
        var AD_KP: String = ""
        var AD_CP: String = ""
        var AD_BN: String = ""
        var AD_JL: String = ""
    }
}

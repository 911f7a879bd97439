/*
 * Holds service settings that start empty and must be assigned at runtime before use, plus
 * constant request paths given as relative paths beginning with a slash.
 */
package com.special.integration.essential

class InteAPI {

    companion object {
        /**
         * Each var is process-wide shared state, so any code reading these values must run after
         * they are assigned.
         */
        var BASE_URL: String = ""
        var GAODE: String = ""
        var ALI: String = ""
        var DOUBAO: String = ""

        var KEY: String = ""
        var KEY1: String = ""
        var KEY2: String = ""
        var KEY3: String = ""
        var KEY4: String = ""
        var KEY5: String = ""

        /**
         * Only the hosts and keys above can change at runtime; these paths are compile-time
         * constants.
         */
        const val USER:String = "/api/ads/user"
        const val URL:String = "/api/applied/getConfig"
        const val CONFIG:String = "/api/ads/getConfig"
        const val Blacklist:String = "/api/appBlacklist/getList"

        const val UserAct:String = "/api/report/userAct"

        const val CONFIG_NEW:String = "/api/advert/getConfig"

    }



}

/*
 * Defines the route strings that name screens; each activity path is ROOT followed by a layer
 * segment and a page name.
 */
package com.special.integration.essential

class InteRouterPath {

    companion object {
        //根
        const val ROOT = "/Irp"

        //模块顶层图层
        const val RELAYER = "/Elayer"
        const val RALAYER = "/Alayer" //Main
        const val RBLAYER = "/Blayer"
        const val RCLAYER = "/Clayer"
        const val RDLAYER: String = "/RDLAYER"

        //普通activity连接
        const val ACTIVITY_WELCOME = "/Irp/Alayer/Welcome"
        const val ACTIVITY_EXCESSIVE = "/Irp/Alayer/Excessive"
        const val ACTIVITY_MAIN: String = "/Irp/Alayer/Main"
        const val ACTIVITY_ABOUTUS: String = "/Irp/RDLAYER/Aboutus"
        const val ACTIVITY_FEEDBACK: String = "/Irp/RDLAYER/FeedBack"
        const val ACTIVITY_WEB: String = "/Irp/RDLAYER/Web"

        /**
         * Empty until assigned at runtime, unlike the constant paths above.
         */
        var FRAGMENT_MAIN: String = ""
    }
}

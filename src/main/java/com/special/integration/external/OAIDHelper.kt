package com.special.integration.external

import android.content.Context
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IIdentifierListener

/**
 * Asks the MSA library for the device's OAID; the answer (empty when the device gives none) goes
 * to the updater.
 */
class OAIDHelper(private val appIdsUpdater: AppIdsUpdater, private val cert: String) {
    interface AppIdsUpdater {
        fun onIdsValid(ids: String?)
    }

    fun getDeviceIds(context: Context) {
        MdidSdkHelper.InitSdk(context, false, IIdentifierListener { supplier ->
            appIdsUpdater.onIdsValid(if (supplier != null && supplier.isSupported) supplier.oaid else "")
        })
    }
}

/*
 * Produces a device identifier cached through ReadAndWrite. getDeviceId returns the stored "UUID"
 * value, or, if that is null or empty, builds one from getAndroidUuid and stores it.
 * getAndroidUuid caches the Android ID under "AAndroidID" and falls back to a random UUID.
 */
package com.special.integration.external

import android.content.Context
import android.text.TextUtils
import android.util.Log

import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.LogUtils
import com.special.synthesize.common.ReadAndWrite

import java.util.UUID

fun getDeviceId(context: Context): String {
    var uuid = ReadAndWrite.read(context, "UUID")
    if (uuid.isNullOrEmpty()) {
        val sb = StringBuilder()
        try {
            uuid = getAndroidUuid(context)
            if (!TextUtils.isEmpty(uuid)) {
                sb.append(uuid)
                LogUtils.i("getDeviceId : ", sb.toString())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // If getAndroidUuid throws, the stored value becomes "id" followed by the result of a
            // second attempt.
            sb.append("id")
            uuid = getAndroidUuid(context)
            sb.append(uuid)
        }
        uuid = sb.toString()
        ReadAndWrite.write(context, "UUID", uuid)
    }
    Log.i("_Master", "UUID=$uuid")
    return uuid
}


fun getAndroidUuid(context: Context): String {
    LogUtils.i("getUUID-AAndroidID", "getUUID.start")
    var uuid: String? = ReadAndWrite.read(context, "AAndroidID")
    if (uuid == null) {
        uuid = ""
    }
    if (uuid.isEmpty()) {
        uuid = DeviceUtils.getAndroidID()
        LogUtils.i("getUUID-AAndroidID1", uuid)
        ReadAndWrite.write(context, "AAndroidID", uuid)
    }
    LogUtils.i("getUUID-AAndroidID2", uuid)
    if (uuid?.isEmpty() == true) {
        // This random value is not stored under "AAndroidID", though getDeviceId then keeps it
        // under "UUID".
        uuid = UUID.randomUUID().toString()
    }
    return uuid!!
}

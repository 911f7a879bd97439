package com.baxiang.util.base

import android.content.Context
import android.content.pm.ApplicationInfo

object AppUtils {
    /** The number of installed apps that are not system apps. */
    fun getUserInstalledAppCount(context: Context): Int =
        context.packageManager.getInstalledApplications(0).count { it.flags and ApplicationInfo.FLAG_SYSTEM == 0 }
}

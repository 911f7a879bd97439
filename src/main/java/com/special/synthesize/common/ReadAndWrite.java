package com.special.synthesize.common;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;

/**
 * Small stored values, kept in the same store as SPUtils.getInstance(""), so values written by one
 * are read by the other. The context may be null.
 */
public final class ReadAndWrite {
    private ReadAndWrite() {
    }

    public static String read(Context context, String key) {
        return SPUtils.getInstance("").getString(key, null);
    }

    public static void write(Context context, String key, String value) {
        SPUtils.getInstance("").put(key, value);
    }
}

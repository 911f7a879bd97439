// Stand-in for the Umeng common SDK: configuration calls are only logged locally (tag "Umeng"); no OAID is available.
package com.umeng.commonsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.commonsdk.listener.OnGetOaidListener;

public class UMConfigure {
    private static final String TAG = "Umeng";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static final int DEVICE_TYPE_PHONE = 1;
    public static boolean isInit = false;

    public static void setLogEnabled(boolean enabled) {
        Log.i(TAG, "setLogEnabled " + enabled);
    }

    public static void preInit(Context context, String appkey, String channel) {
        Log.i(TAG, "preInit appkey=" + appkey + " channel=" + channel);
    }

    /**
     * Sets isInit whatever the appkey or channel and only logs; getOaid below always posts null,
     * where the real SDK gives the OAID when the device has one.
     */
    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        Log.i(TAG, "init appkey=" + appkey + " channel=" + channel + " deviceType=" + deviceType);
        isInit = true;
    }

    public static void submitPolicyGrantResult(Context context, boolean granted) {
        Log.i(TAG, "submitPolicyGrantResult " + granted);
    }

    public static void getOaid(Context context, final OnGetOaidListener listener) {
        Log.i(TAG, "getOaid");
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetOaid(null);
            }
        });
    }
}

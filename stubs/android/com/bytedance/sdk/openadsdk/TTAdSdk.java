// Stand-in for the ad SDK: init/start entry point; nothing is fetched, start only checks the config.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Context appContext;
    private static TTAdConfig config;
    private static boolean ready;

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig adConfig) {
        appContext = context == null ? null : context.getApplicationContext();
        config = adConfig;
    }

    /**
     * Succeeds whenever init gave a config with a non-empty app id, without any device or network
     * work, unlike the real SDK.
     */
    public static void start(final Callback callback) {
        final int code;
        final String msg;
        if (config == null) {
            code = 4000;
            msg = "init was not called";
        } else if (config.getAppId() == null || config.getAppId().isEmpty()) {
            code = 4001;
            msg = "empty app id";
        } else {
            code = 0;
            msg = null;
        }
        ready = code == 0;
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    callback.success();
                } else {
                    callback.fail(code, msg);
                }
            }
        });
    }

    public static boolean isSdkReady() {
        return ready;
    }
}

// Stand-in for the ad SDK: ad loader; "loads" a local placeholder ad with a random ecpm.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

import java.util.Locale;
import java.util.Random;

public class TTAdNative {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Random RANDOM = new Random();

    public enum Kind { SPLASH, FULL_SCREEN, BANNER, REWARD }

    public interface AdListener {
        void onError(int code, String message);

        void onAdLoad(TTAd ad);
    }

    public TTAdNative(Context context) {
    }

    public void loadAd(Kind kind, AdSlot slot, final AdListener listener) {
        final int code;
        final String msg;
        TTAd ad = null;
        String codeId = slot == null ? null : slot.getCodeId();
        if (!TTAdSdk.isSdkReady()) {
            code = 4002;
            msg = "sdk not ready";
        } else if (codeId == null || codeId.isEmpty()) {
            code = 4003;
            msg = "empty code id";
        } else {
            code = 0;
            msg = null;
            // The eCPM here is random rather than a real bid price: cents run from 5000 to 50000,
            // so 12345 formats as 123.45 and every value falls between 50.00 and 500.00.
            int cents = 5000 + RANDOM.nextInt(45001);
            String ecpm = String.format(Locale.US, "%d.%02d", cents / 100, cents % 100);
            ad = new TTAd(kind, new MediationAdEcpmInfo(codeId, ecpm, kind.name().toLowerCase(Locale.ROOT)));
        }
        final TTAd loaded = ad;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    listener.onAdLoad(loaded);
                } else {
                    listener.onError(code, msg);
                }
            }
        });
    }
}

// Stand-in for the MSA OAID library: this device gives no OAID (unsupported, empty id).
package com.bun.miitmdid.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class MdidSdkHelper {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static final int INIT_OK = 0;
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1;

    /**
     * Always reports the device unsupported and posts an empty OAID, whatever the device; the real
     * library asks the device.
     */
    public static int InitSdk(Context context, boolean isLogOn, final IIdentifierListener listener) {
        final IdSupplier supplier = new IdSupplier() {
            @Override
            public boolean isSupported() {
                return false;
            }

            @Override
            public String getOAID() {
                return "";
            }
        };
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onSupport(supplier);
            }
        });
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}

package com.special.synthesize.common;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.blankj.utilcode.util.PermissionUtils;
import com.special.synthesize.custom.view.Hint;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: which of the app's permissions are still denied, and what the user answered.
 */
public final class Permission {
    public static final Checker checker = new Checker();

    private Permission() {
    }

    /**
     * Tells the user which asked permissions were denied.
     */
    public static void onResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                Hint.show(activity, "未授予权限：" + permissions[i]);
            }
        }
    }

    public static final class Checker {
        public final List<String> denied = new ArrayList<>();

        /**
         * Collects the manifest's permissions that are not granted; true when none is missing.
         */
        public boolean check() {
            denied.clear();
            for (String permission : PermissionUtils.getPermissions()) {
                if (!PermissionUtils.isGranted(permission)) {
                    denied.add(permission);
                }
            }
            return denied.isEmpty();
        }
    }
}

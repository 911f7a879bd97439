/*
 * Shows a short Toast over the given activity. Toast must be created on a thread that has a
 * Looper, normally the main thread.
 */
package com.special.synthesize.custom.view;

import android.app.Activity;
import android.widget.Toast;

/**
 * A short on-screen hint.
 */
public final class Hint {
    private Hint() {
    }

    public static void show(Activity activity, String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}

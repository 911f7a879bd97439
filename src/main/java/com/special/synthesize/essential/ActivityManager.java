package com.special.synthesize.essential;

import android.app.Activity;

/**
 * Knows which page is in front: a page registers when it resumes and leaves when it pauses.
 */
public final class ActivityManager {
    public static final ActivityManager instance = new ActivityManager();

    private Activity top;

    private ActivityManager() {
    }

    public void resumed(Activity activity) {
        top = activity;
    }

    public void paused(Activity activity) {
        if (top == activity) {
            top = null;
        }
    }

    public boolean isTop(Activity activity) {
        return activity != null && activity == top;
    }
}

// Stand-in for ARouter's Postcard: a route path, its target class and the extras to pass along.
package com.alibaba.android.arouter.facade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class Postcard {
    private static final String TAG = "ARouter";

    private final String path;
    private final Class<?> destination;
    private final Context context;
    private final Bundle extras = new Bundle();

    /** destination is null when no class carries this path; context is the Application. */
    public Postcard(String path, Class<?> destination, Context context) {
        this.path = path;
        this.destination = destination;
        this.context = context;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Object navigation() {
        if (destination == null) {
            Log.w(TAG, "No route found for path " + path);
            return null;
        }
        if (Activity.class.isAssignableFrom(destination)) {
            Intent intent = new Intent(context, destination);
            intent.putExtras(extras);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return null;
        }
        // Each call builds a new instance; ARouter keeps one instance per provider class, calls
        // its init with the context, and hands that same instance back.
        return newInstance();
    }

    public Object navigation(Activity activity, int requestCode) {
        if (destination == null) {
            Log.w(TAG, "No route found for path " + path);
            return null;
        }
        if (Activity.class.isAssignableFrom(destination)) {
            Intent intent = new Intent(activity, destination);
            intent.putExtras(extras);
            activity.startActivityForResult(intent, requestCode);
            return null;
        }
        return newInstance();
    }

    @SuppressWarnings("deprecation")
    private Object newInstance() {
        Object instance;
        try {
            instance = destination.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create " + destination.getName() + " for " + path, e);
        }
        if (instance instanceof androidx.fragment.app.Fragment) {
            ((androidx.fragment.app.Fragment) instance).setArguments(new Bundle(extras));
        } else if (instance instanceof android.app.Fragment) {
            ((android.app.Fragment) instance).setArguments(new Bundle(extras));
        }
        return instance;
    }
}

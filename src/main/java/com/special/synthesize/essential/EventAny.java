package com.special.synthesize.essential;

import android.os.Handler;
import android.os.Looper;

import com.special.synthesize.layer.clayer.MVPActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An event for the page at path. Every live MVPActivity receives each event in its onEvent and
 * keeps those for its own path.
 */
public final class EventAny {
    private static final List<MVPActivity<?, ?, ?, ?, ?>> receivers = new CopyOnWriteArrayList<>();
    private static final Handler main = new Handler(Looper.getMainLooper());

    public final String path;
    public final String event;
    public final Object data;

    public EventAny(String path, String event, Object data) {
        this.path = path;
        this.event = event;
        this.data = data;
    }

    public static void register(MVPActivity<?, ?, ?, ?, ?> receiver) {
        receivers.add(receiver);
    }

    public static void unregister(MVPActivity<?, ?, ?, ?, ?> receiver) {
        receivers.remove(receiver);
    }

    /**
     * Delivers on the main thread, from any thread.
     */
    public static void post(String path, String event, Object data) {
        EventAny eventAny = new EventAny(path, event, data);
        main.post(() -> deliver(eventAny));
    }

    /**
     * Delivers at once, on the calling thread.
     */
    public static void send(String path, String event, Object data) {
        deliver(new EventAny(path, event, data));
    }

    private static void deliver(EventAny eventAny) {
        for (MVPActivity<?, ?, ?, ?, ?> receiver : receivers) {
            receiver.onEvent(eventAny);
        }
    }
}

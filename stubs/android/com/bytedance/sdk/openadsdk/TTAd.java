// Stand-in for the ad SDK: a loaded ad that shows a plain placeholder view, then closes.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

public class TTAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final TTAdNative.Kind kind;
    private final MediationAdEcpmInfo ecpmInfo;
    private InteractionListener listener;
    private View view;
    private Runnable timer;
    private boolean shown;
    private boolean closed;
    private boolean destroyed;

    public interface InteractionListener {
        void onAdShow();

        void onAdClose();

        default void onRewardVerify(boolean rewardVerify) {
        }
    }

    TTAd(TTAdNative.Kind kind, MediationAdEcpmInfo ecpmInfo) {
        this.kind = kind;
        this.ecpmInfo = ecpmInfo;
    }

    public MediationAdEcpmInfo getShowEcpm() {
        return ecpmInfo;
    }

    /**
     * Instead of rendering a fetched creative as the real SDK does, show puts up a colored
     * placeholder with a text label, and only the first call on an ad that is not destroyed does
     * anything.
     */
    public void show(Activity activity, ViewGroup container, InteractionListener l) {
        if (shown || destroyed) {
            return;
        }
        shown = true;
        listener = l;
        FrameLayout root = new FrameLayout(activity);
        root.setClickable(true);
        TextView label = new TextView(activity);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        root.addView(label, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ViewGroup parent = kind == TTAdNative.Kind.SPLASH || kind == TTAdNative.Kind.BANNER
                ? container : (ViewGroup) activity.getWindow().getDecorView();
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        long closeAfter = 0;
        switch (kind) {
            case SPLASH:
                label.setText("开屏广告");
                root.setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));
                closeAfter = 3000;
                break;
            case FULL_SCREEN:
                label.setText("插屏广告");
                root.setBackgroundColor(Color.rgb(0x8E, 0x24, 0xAA));
                closeAfter = 5000;
                break;
            case REWARD:
                label.setText("激励视频");
                root.setBackgroundColor(Color.rgb(0xE5, 0x39, 0x35));
                closeAfter = 5000;
                break;
            default:
                label.setText("横幅广告");
                root.setBackgroundColor(Color.rgb(0x43, 0xA0, 0x47));
                height = (int) (50 * activity.getResources().getDisplayMetrics().density + 0.5f);
                break;
        }
        if (kind != TTAdNative.Kind.BANNER) {
            TextView close = new TextView(activity);
            close.setText("关闭");
            close.setTextColor(Color.WHITE);
            close.setContentDescription("close");
            close.setPadding(24, 24, 24, 24);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
            root.addView(close, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.END));
        }
        view = root;
        parent.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        deliver(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        });
        // The stub closes ads on its own timer (3 s for splash, 5 s for full-screen and reward)
        // and grants the reward at 5 s with nothing played, whereas a real reward video reports
        // verification after the video is watched.
        if (closeAfter > 0) {
            timer = new Runnable() {
                @Override
                public void run() {
                    timer = null;
                    if (kind == TTAdNative.Kind.REWARD) {
                        deliver(new Runnable() {
                            @Override
                            public void run() {
                                listener.onRewardVerify(true);
                            }
                        });
                    }
                    close();
                }
            };
            MAIN.postDelayed(timer, closeAfter);
        }
    }

    public void destroy() {
        destroyed = true;
        cancelTimer();
        removeView();
        listener = null;
    }

    private void close() {
        if (!shown || closed || destroyed) {
            return;
        }
        closed = true;
        removeView();
        cancelTimer();
        deliver(new Runnable() {
            @Override
            public void run() {
                listener.onAdClose();
            }
        });
    }

    private void deliver(final Runnable callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    callback.run();
                }
            }
        });
    }

    private void cancelTimer() {
        if (timer != null) {
            MAIN.removeCallbacks(timer);
            timer = null;
        }
    }

    private void removeView() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}

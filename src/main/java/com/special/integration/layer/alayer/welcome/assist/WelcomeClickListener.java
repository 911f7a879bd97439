package com.special.integration.layer.alayer.welcome.assist;

import android.app.Activity;
import android.view.View;

/**
 * One listener class serves several clicks. The index fixed at construction picks the handler, so
 * a given instance always routes to the same one.
 */
public final class WelcomeClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int index;
    public final WelcomePresenter presenter;

    public WelcomeClickListener(Activity activity, WelcomePresenter welcomePresenter, int i) {
        this.index = i;
        this.activity = activity;
        this.presenter = welcomePresenter;
    }

    @Override
    public final void onClick(View view) {
        int i = this.index;
        WelcomePresenter welcomePresenter = this.presenter;
        Activity activity = this.activity;
        // Dispatches to one of the presenter's click handlers by index
        switch (i) {
            case 0:
                WelcomePresenter.onFirstClick(activity, welcomePresenter, view);
                return;
            case 1:
                WelcomePresenter.onSecondClick(activity, welcomePresenter, view);
                return;
            case 2:
                WelcomePresenter.onThirdClick(activity, welcomePresenter, view);
                return;
            // Any index other than 0, 1 or 2, including negatives, falls through to onOtherClick.
            default:
                WelcomePresenter.onOtherClick(activity, welcomePresenter, view);
                return;
        }
    }
}

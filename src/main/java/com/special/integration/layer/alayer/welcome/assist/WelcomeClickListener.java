/*
 * Routes a view click to one of four static WelcomePresenter handlers, chosen by an index fixed at
 * construction, and passes along the stored activity and presenter.
 */
package com.special.integration.layer.alayer.welcome.assist;

import android.app.Activity;
import android.view.View;

public final class WelcomeClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int index;
    public final WelcomePresenter presenter;

    /**
     * The index never changes after this, so a given listener always calls the same handler and
     * needs a separate instance per index.
     */
    public WelcomeClickListener(Activity activity, WelcomePresenter welcomePresenter, int index) {
        this.index = index;
        this.activity = activity;
        this.presenter = welcomePresenter;
    }

    @Override
    public final void onClick(View view) {
        // Dispatches to one of the presenter's click handlers by index
        switch (index) {
            case 0:
                WelcomePresenter.onFirstClick(activity, presenter, view);
                return;
            case 1:
                WelcomePresenter.onSecondClick(activity, presenter, view);
                return;
            case 2:
                WelcomePresenter.onThirdClick(activity, presenter, view);
                return;
            // Any index other than 0, 1 or 2, including negatives, lands here; for example, index
            // 5 calls onOtherClick.
            default:
                WelcomePresenter.onOtherClick(activity, presenter, view);
                return;
        }
    }
}

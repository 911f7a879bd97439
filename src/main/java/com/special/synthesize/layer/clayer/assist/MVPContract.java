package com.special.synthesize.layer.clayer.assist;

import com.special.synthesize.layer.blayer.assist.BaseInfo;

/**
 * The model, view and presenter of a page.
 */
public interface MVPContract {
    interface Model {
    }

    interface View {
        void finishMVPActivity();
    }

    interface Presenter<M, V, I extends BaseInfo> {
        void attachView(V view);

        void detachView();
    }
}

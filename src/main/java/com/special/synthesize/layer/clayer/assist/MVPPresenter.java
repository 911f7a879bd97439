package com.special.synthesize.layer.clayer.assist;

import android.content.Context;

import com.special.synthesize.layer.blayer.assist.BaseInfo;

/**
 * A presenter holds its page's context, its model (made by initModel) and, while the page lives,
 * its view.
 */
public class MVPPresenter<M, V, I extends BaseInfo> implements MVPContract.Presenter<M, V, I> {
    public Context context;
    public M model;
    public V view;

    @SuppressWarnings("unchecked")
    public MVPPresenter(Context context) {
        this.context = context;
        this.model = (M) initModel();
    }

    /**
     * Subclasses return their model; null when the page needs none.
     */
    public MVPContract.Model initModel() {
        return null;
    }

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }
}

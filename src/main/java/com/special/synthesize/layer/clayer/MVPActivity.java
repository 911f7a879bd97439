/*
 * onCreate sets up the page in a fixed order: activity_base as content, the subclass layout
 * inflated into its module frame, the presenter built and attached, registration for events, then
 * initView. onResume and onPause report to ActivityManager which page is in front. onDestroy
 * unregisters the page and detaches the presenter. jump opens an ARouter path or Postcard from
 * this page.
 */
package com.special.synthesize.layer.clayer;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.special.synthesize.R;
import com.special.synthesize.databinding.ActivityBaseBindingImpl;
import com.special.synthesize.essential.ActivityManager;
import com.special.synthesize.essential.EventAny;
import com.special.synthesize.layer.blayer.assist.BaseInfo;
import com.special.synthesize.layer.clayer.assist.MVPContract;

/**
 * A page: its layout (initBindLayout) is inflated into activity_base, its presenter
 * (initPresenter) is attached to it, and it receives EventAny events while it lives.
 */
public abstract class MVPActivity<M, V, P extends MVPContract.Presenter<M, V, I>, B extends ViewDataBinding, I extends BaseInfo>
        extends AppCompatActivity implements MVPContract.View {
    public Context context;
    public ActivityBaseBindingImpl bindingBaseView;
    public B binding;
    public P presenter;

    public abstract int initBindLayout();

    public abstract MVPContract.Presenter<?, ?, ?> initPresenter();

    public abstract void initView();

    /**
     * Every event reaches every live page; a page keeps those for its own path.
     */
    public void onEvent(EventAny eventAny) {
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Injection runs before initView, so ARouter-filled fields already hold their values when
        // the page builds its views.
        ARouter.getInstance().inject(this);
        bindingBaseView = DataBindingUtil.setContentView(this, R.layout.activity_base);
        // Passing true attaches the page layout to module. binding holds the page's own layout,
        // and bindingBaseView holds the frame around it.
        binding = DataBindingUtil.inflate(getLayoutInflater(), initBindLayout(), bindingBaseView.module, true);
        // The casts are unchecked, so initPresenter must return a P and the page must be a V.
        presenter = (P) initPresenter();
        presenter.attachView((V) this);
        // Registration comes before initView, so events sent during initView already reach this
        // page. EventAny keeps a reference to the page until onDestroy.
        EventAny.register(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityManager.instance.resumed(this);
    }

    @Override
    protected void onPause() {
        // ActivityManager clears the front page only if it is still this one, so a page that has
        // already resumed is kept.
        ActivityManager.instance.paused(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        EventAny.unregister(this);
        // presenter is null if onCreate failed before it was assigned.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * ARouter's navigation with an activity and a request code starts the target for a result.
     */
    public void jump(String path, int requestCode) {
        jump(ARouter.getInstance().build(path), requestCode);
    }

    public void jump(Postcard postcard, int requestCode) {
        postcard.navigation(this, requestCode);
    }

    @Override
    public void finishMVPActivity() {
        finish();
    }
}

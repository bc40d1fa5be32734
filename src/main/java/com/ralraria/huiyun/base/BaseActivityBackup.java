/*
 * The order in onCreate matters. Binding needs the inflated layout, and the presenter is attached
 * before the init hooks so a hook can already start calls that report to this screen. onDestroy
 * undoes this in reverse: the presenter is detached first, then the view bindings are released,
 * then the platform teardown runs. The view callbacks are empty or are toast helpers for
 * subclasses to override.
 */
package com.ralraria.huiyun.base;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.base.BasePresenter;
import app.ui.AppUtilsKt;
import base.BaseView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the older UI's screens: sets the layout, binds its views by the screen's _ViewBinding,
 * creates and attaches the presenter (null when the screen has none), then runs the init hooks.
 */
public abstract class BaseActivityBackup<P extends BasePresenter> extends AppCompatActivity implements BaseView {

    /** The presenter under both names the screens use. */
    protected P mPresenter;
    protected P presenter;

    private Unbinder unbinder;

    /**
     * Unchecked because P is bounded by the raw BasePresenter, which makes attachView(this) an
     * unchecked call.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        // Assigned once here. A null return skips both attach and detach.
        presenter = mPresenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        initImmersionBar();
        initStatusBar();
        initView();
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Detaching first clears pending calls, so no result lands on fields that unbind is about
        // to null.
        if (presenter != null) {
            presenter.detachView();
        }
        unbinder.unbind();
        super.onDestroy();
    }

    protected abstract P createPresenter();

    protected abstract int getLayoutId();

    protected void initImmersionBar() {
    }

    protected void initStatusBar() {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    public void showProgress() {
    }

    public void hideProgress() {
    }

    public void onEmpty() {
    }

    public void onLoadingDismissed() {
    }

    public Context getContext() {
        return this;
    }

    public void showToast(String message) {
        AppUtilsKt.showToast(message);
    }

    public void showMessage(String message) {
        AppUtilsKt.showToast(message);
    }
}

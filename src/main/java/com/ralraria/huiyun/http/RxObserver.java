package com.ralraria.huiyun.http;

import com.blankj.utilcode.util.LogUtils;

import app.ui.AppUtilsKt;
import base.BaseView;
import io.reactivex.observers.DisposableObserver;

/**
 * Observer of an unwrapped older-API result: doNext gets the data; on failure the server's message
 * is shown, doError runs and the view's loading ends. With showLoading the view's loading starts on
 * subscribe.
 */
public abstract class RxObserver<T> extends DisposableObserver<T> {

    private final BaseView view;
    private final boolean showLoading;

    public RxObserver(BaseView view) {
        this(view, false);
    }

    public RxObserver(BaseView view, boolean showLoading) {
        this.view = view;
        this.showLoading = showLoading;
    }

    public abstract void doNext(T t);

    /** Runs after a failed call, before the view's loading ends. */
    public void doError() {
    }

    @Override
    protected void onStart() {
        if (showLoading && view != null) {
            view.showLoading();
        }
    }

    @Override
    public void onNext(T t) {
        try {
            doNext(t);
        } catch (ClassCastException e) {
            // a call answered without data gets RxUtil's retMsg in its place, which a bean-typed
            // doNext cannot take: that counts as a failed call (thrown on, it would be lost in the
            // flatMap that is still emitting)
            dispose();
            onError(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.e(e);
        if (e instanceof HostServiceException && e.getMessage() != null && !e.getMessage().isEmpty()) {
            AppUtilsKt.showToast(e.getMessage());
        }
        doError();
        if (view != null) {
            view.hideLoading();
        }
    }

    @Override
    public void onComplete() {
        if (view != null) {
            view.hideLoading();
        }
    }
}

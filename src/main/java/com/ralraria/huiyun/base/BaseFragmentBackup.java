/*
 * Visibility combines three signals that Fragment keeps: resumed, not hidden, and the user-visible
 * hint. Each callback that can change one of them recomputes the combination and passes it to
 * dispatchVisibility. That method fires the two hooks only when the result differs from the last
 * one. The presenter lives from onCreateView to onDestroyView, so it follows the view rather than
 * the fragment.
 */
package com.ralraria.huiyun.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.base.BasePresenter;
import app.ui.AppUtilsKt;
import base.BaseView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the older UI's fragments: inflates the layout, binds its views by the fragment's
 * _ViewBinding, attaches the presenter, runs the init hooks, and reports when the fragment becomes
 * visible to the user or stops being so (resumed, not hidden, user-visible page).
 */
public abstract class BaseFragmentBackup<P extends BasePresenter> extends Fragment implements BaseView {

    protected P presenter;

    private Unbinder unbinder;
    /**
     * The last state passed to the hooks. It starts false, so the first true dispatch always
     * fires.
     */
    private boolean visible;

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        onInit();
        initRecycler();
    }

    @Override
    public void onDestroyView() {
        // Reports the fragment as not visible before the presenter detaches, so a hook can still
        // stop work while the view and presenter exist.
        dispatchVisibility(false);
        if (presenter != null) {
            presenter.detachView();
        }
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // getUserVisibleHint defaults to true, so outside a pager this reduces to resumed and not
        // hidden.
        dispatchVisibility(!isHidden() && getUserVisibleHint());
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisibility(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchVisibility(!hidden && isResumed() && getUserVisibleHint());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Can run before the view exists, for example when a pager passes false for a page it has
        // not created. isResumed is then false, visible stays false, and nothing fires.
        dispatchVisibility(isVisibleToUser && isResumed() && !isHidden());
    }

    private void dispatchVisibility(boolean isVisible) {
        // Drops repeats, so two callbacks that both compute true fire the hooks only once.
        if (isVisible == visible) return;
        visible = isVisible;
        onVisibilityChanged(isVisible);
        loadOnVisible(isVisible);
    }

    protected abstract int getLayoutId();

    protected abstract P createPresenter();

    protected void initView() {
    }

    protected void onInit() {
    }

    protected void initRecycler() {
    }

    /** Called when the fragment becomes visible to the user or stops being so. */
    protected void onVisibilityChanged(boolean isVisible) {
    }

    /** Called with onVisibilityChanged; the place to load what the visible page shows. */
    protected void loadOnVisible(boolean isVisible) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    /**
     * May be null before attach or after detach, as Fragment.getContext is.
     */
    public Context getViewContext() {
        return getContext();
    }

    protected void showToast(String message) {
        AppUtilsKt.showToast(message);
    }
}

/*
 * Base class for the app's fragments that ties injection, view setup and EventBus registration to
 * the fragment lifecycle. onAttach fills viewModelFactory either through the application's
 * dispatching injector or from the host BaseActivity, then builds the loading dialog.
 * onViewCreated stores the root view and calls the subclass hooks in a fixed order before it may
 * register with EventBus, and onDestroyView undoes that registration. Subclasses must implement
 * initView and override only the hooks they need.
 */
package io.iotex.core.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ralraria.huiyun.refactor.di.module.ViewModelFactory;

import org.greenrobot.eventbus.EventBus;

import io.iotex.core.base.widget.LoadingDialog;

/**
 * Base of the fragments: injected when attached; once the layout is inflated it runs the hooks
 * initArguments, initView, initData and the observer hooks in that order.
 */
public abstract class BaseFragment extends Fragment {

    /** Set by BaseFragmentInjector. */
    protected ViewModelFactory viewModelFactory;

    protected LoadingDialog loadingDialog;

    /** The inflated layout. */
    protected View mRootView;

    public BaseFragment(@LayoutRes int layoutId) {
        super(layoutId);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // A fragment with no injector in the map is not injected and uses its activity's factory
        if (!((BaseApplication) context.getApplicationContext()).androidInjector.maybeInject(this)
                && context instanceof BaseActivity) {
            // The cast comes only after the instanceof check, so a host that is not a BaseActivity
            // leaves viewModelFactory null when injection did not happen.
            viewModelFactory = ((BaseActivity) context).mVmFactory;
        }
        super.onAttach(context);
        // The dialog is built from the attaching context, so showLoading and hideLoading only work
        // after onAttach has run.
        loadingDialog = new LoadingDialog(context);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRootView = view;
        // Arguments are read first so that initView and the data hooks can use whatever
        // initArguments prepared.
        initArguments(savedInstanceState);
        initView(view, savedInstanceState);
        initData(savedInstanceState);
        loadData(savedInstanceState);
        // All observer hooks run after the view and data hooks, so observers attach to views that
        // already exist.
        registerObserver();
        observeViewModel();
        observeViewModels();
        observeData();
        initObserver();
        // Registration comes last, once the view is set up; useEventBus must give the same answer
        // here and in onDestroyView so that each register call is matched by an unregister call.
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view is torn down, matching the registration made in
        // onViewCreated.
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    protected void initArguments(@Nullable Bundle savedInstanceState) {
    }

    protected abstract void initView(@NonNull View view, @Nullable Bundle savedInstanceState);

    protected void initData(@Nullable Bundle savedInstanceState) {
    }

    /** The same hook as initData under another name. */
    protected void loadData(@Nullable Bundle savedInstanceState) {
    }

    /** Where the fragment observes its ViewModels; the four hooks below are other names of it. */
    protected void registerObserver() {
    }

    protected void observeViewModel() {
    }

    protected void observeViewModels() {
    }

    protected void observeData() {
    }

    protected void initObserver() {
    }

    /** True registers the fragment with EventBus while its view exists. */
    protected boolean useEventBus() {
        return false;
    }

    /** Whether the fragment takes swipe gestures; the base class does nothing with it. */
    protected boolean isSwipeEnabled() {
        return false;
    }

    /** Whether the fragment shows loading; the base class does nothing with it. */
    protected boolean isLoadingEnabled() {
        return false;
    }

    public ViewModelFactory getViewModelFactory() {
        return viewModelFactory;
    }

    public ViewModelFactory viewModelFactory() {
        return viewModelFactory;
    }

    public LoadingDialog loadingDialog() {
        return loadingDialog;
    }

    public void showLoading() {
        loadingDialog.show();
    }

    public void hideLoading() {
        loadingDialog.dismiss();
    }
}

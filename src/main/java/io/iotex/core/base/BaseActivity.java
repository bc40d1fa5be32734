/*
 * Base screen that gets its fields and ViewModelFactory before AppCompatActivity.onCreate runs,
 * and keeps the most recently injected factory on BaseApplication for screens Dagger does not
 * inject. It then drives subclasses through fixed setup hooks and owns one LoadingDialog per
 * screen. When useEventBus returns true, the screen stays on the default EventBus from the end of
 * onCreate until onDestroy.
 */
package io.iotex.core.base;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ralraria.huiyun.refactor.di.module.ViewModelFactory;

import org.greenrobot.eventbus.EventBus;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;
import io.iotex.core.base.widget.LoadingDialog;

/**
 * Base of the screens: injected before it is created, then sets its layout and runs the hooks
 * beforeInflate, initView, initData and registerObserver (or initObserver) in that order.
 */
public abstract class BaseActivity extends AppCompatActivity implements HasAndroidInjector {

    /** Set by BaseActivityInjector. */
    protected ViewModelFactory mVmFactory;

    /** Set by BaseActivityInjector; injects this screen's fragments. */
    DispatchingAndroidInjector<Object> androidInjector;

    /** The loading dialog; getLoadingDialog() gives it under the other name the screens use. */
    protected LoadingDialog mProgress;

    /**
     * The layout that onCreate inflates; each subclass fixes it through the constructor.
     */
    @LayoutRes
    private final int layoutId;

    public BaseActivity(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The cast throws ClassCastException if the application is not a BaseApplication.
        BaseApplication app = (BaseApplication) getApplication();
        // A screen with no injector in the map is not injected and takes the factory last handed out
        if (app.androidInjector.maybeInject(this)) {
            // Each injected screen overwrites the shared factory with its own.
            app.vmFactory = mVmFactory;
        } else {
            mVmFactory = app.vmFactory;
        }
        // Injection has to come first because fragments restored inside super.onCreate ask this
        // screen's androidInjector to inject them.
        super.onCreate(savedInstanceState);
        // Created before the hooks, so initView and initData can already show progress.
        mProgress = new LoadingDialog(this);
        beforeInflate(savedInstanceState);
        // beforeInflate runs with no views yet; initView runs after this, when views can be found.
        setContentView(layoutId);
        initView(savedInstanceState);
        initData(savedInstanceState);
        // Both observer hooks always run, registerObserver first.
        registerObserver();
        initObserver();
        if (useEventBus()) {
            // EventBus rejects a subscriber with no @Subscribe methods, so a screen that returns
            // true needs at least one.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Must return the same value here as in onCreate; otherwise unregister runs for a screen
        // that was never registered.
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /** Runs before the layout is set. */
    protected void beforeInflate(@Nullable Bundle savedInstanceState) {
    }

    protected abstract void initView(@Nullable Bundle savedInstanceState);

    protected abstract void initData(@Nullable Bundle savedInstanceState);

    /** Where the screen observes its ViewModels. */
    protected void registerObserver() {
    }

    /** The same hook under the name some screens use. */
    protected void initObserver() {
    }

    /** True registers the screen with EventBus while it exists. */
    protected boolean useEventBus() {
        return false;
    }

    public LoadingDialog getLoadingDialog() {
        return mProgress;
    }

    public ViewModelFactory getViewModelFactory() {
        return mVmFactory;
    }

    public void showProgressDialog() {
        showProgressDialog(null);
    }

    /**
     * Reuses the single dialog made in onCreate; a call before onCreate throws
     * NullPointerException.
     */
    public void showProgressDialog(@Nullable String message) {
        mProgress.setMessage(message);
        mProgress.show();
    }

    public void dismissProgressDialog() {
        mProgress.dismiss();
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        // Returns whatever injection stored; nothing in this class assigns the field.
        return androidInjector;
    }
}

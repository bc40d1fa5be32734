/*
 * Per-instance injector: Factory binds one WXPayEntryActivity, and inject fills its fields.
 */
package injection;

import com.ralraria.huiyun.wxapi.WXPayEntryActivity;

import dagger.android.AndroidInjector;

/**
 * Injects WXPayEntryActivity; DaggerAppComponent implements it.
 */
public interface WXPayEntryActivitySubcomponent extends AndroidInjector<WXPayEntryActivity> {

    /**
     * Returns this subcomponent type rather than a plain AndroidInjector.
     */
    interface Factory extends AndroidInjector.Factory<WXPayEntryActivity> {
        @Override
        WXPayEntryActivitySubcomponent create(WXPayEntryActivity instance);
    }
}

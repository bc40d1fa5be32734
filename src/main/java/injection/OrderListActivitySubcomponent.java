/*
 * Per-instance injector: Factory binds one OrderListActivity, and inject fills its fields.
 */
package injection;

import com.ralraria.huiyun.refactor.pages.activities.other.OrderListActivity;

import dagger.android.AndroidInjector;

/**
 * Injects OrderListActivity; DaggerAppComponent implements it.
 */
public interface OrderListActivitySubcomponent extends AndroidInjector<OrderListActivity> {

    /**
     * Returns this subcomponent type rather than a plain AndroidInjector.
     */
    interface Factory extends AndroidInjector.Factory<OrderListActivity> {
        @Override
        OrderListActivitySubcomponent create(OrderListActivity instance);
    }
}

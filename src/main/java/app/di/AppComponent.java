/*
 * Declares MainApp as the only class this component injects.
 */
package app.di;

import com.ralraria.huiyun.refactor.app.MainApp;

/**
 * The app's component; DaggerAppComponent builds it and injects MainApp.
 */
public interface AppComponent {

    void inject(MainApp app);
}

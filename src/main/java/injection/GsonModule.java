/*
 * Wraps AppModule.provideGson in a Provider; each get() calls it again, so every get returns a new
 * Gson.
 */
package injection;

import com.google.gson.Gson;

import javax.inject.Provider;

/**
 * Provider of the Gson that AppModule builds, for DaggerAppComponent.
 */
public final class GsonModule {

    private GsonModule() {
    }

    public static Provider<Gson> provideGson(AppModule module) {
        return module::provideGson;
    }
}

/*
 * Wraps AppModule.provideOkHttpClient in a Provider; each get() builds a new client with its own
 * connection pool and interceptors.
 */
package injection;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Provider of the OkHttpClient that AppModule builds, for DaggerAppComponent.
 */
public final class OkHttpModule {

    private OkHttpModule() {
    }

    public static Provider<OkHttpClient> provideOkHttpClient(AppModule module) {
        return module::provideOkHttpClient;
    }
}

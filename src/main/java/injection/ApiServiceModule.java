/*
 * Wraps AppModule.provideApiService in a Provider. Each get() pulls a client and a Gson from the
 * given providers and builds a new ApiService, so nothing is cached.
 */
package injection;

import com.google.gson.Gson;
import com.ralraria.huiyun.refactor.module.http.ApiService;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Provider of the ApiService that AppModule builds, for DaggerAppComponent.
 */
public final class ApiServiceModule {

    private ApiServiceModule() {
    }

    public static Provider<ApiService> provideApiService(AppModule module,
                                                        Provider<OkHttpClient> okHttpClient,
                                                        Provider<Gson> gson) {
        // The two providers are read only when get() is called, not when this Provider is made.
        return () -> module.provideApiService(okHttpClient.get(), gson.get());
    }
}

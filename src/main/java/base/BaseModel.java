/*
 * Builds the older API's Retrofit service once per process and hands that same instance to every
 * model through the service field. The host is read from SharedPreferences only on that first
 * build, so a later change to sp_app_host has no effect until the process restarts.
 */
package base;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.ralraria.huiyun.http.LegacyApiService;
import com.ralraria.huiyun.refactor.module.http.ApiServiceKt;

import injection.AppModule;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Base of the older UI's models: the older API's service, on the same OkHttp set-up and host
 * setting (sp_app_host, else ApiServiceKt.HOST) as the current ApiService.
 */
public class BaseModel {

    private static LegacyApiService sharedService;

    protected final LegacyApiService service = sharedService();

    /**
     * Synchronized so that two models created at once on different threads cannot build two
     * services.
     */
    private static synchronized LegacyApiService sharedService() {
        if (sharedService == null) {
            AppModule module = new AppModule();
            String host = SPUtils.getInstance().getString("sp_app_host");
            sharedService = new Retrofit.Builder()
                    .baseUrl(host.isEmpty() ? ApiServiceKt.HOST : host)
                    .client(module.provideOkHttpClient())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .build()
                    .create(LegacyApiService.class);
        }
        return sharedService;
    }
}

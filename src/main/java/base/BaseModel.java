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
    private static String sharedHost;

    /**
     * The service for the host setting when the model is made; AppModule's client moves each call
     * on to the host setting of that moment.
     */
    protected final LegacyApiService service = sharedService();

    /** The service for the current host setting; a changed setting builds a new one. */
    private static synchronized LegacyApiService sharedService() {
        String host = SPUtils.getInstance().getString("sp_app_host");
        if (host.isEmpty()) host = ApiServiceKt.HOST;
        if (sharedService == null || !host.equals(sharedHost)) {
            AppModule module = new AppModule();
            sharedHost = host;
            sharedService = new Retrofit.Builder()
                    .baseUrl(host)
                    .client(module.provideOkHttpClient())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .build()
                    .create(LegacyApiService.class);
        }
        return sharedService;
    }
}

package injection;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.ralraria.huiyun.refactor.module.http.ApiService;
import com.ralraria.huiyun.refactor.module.http.ApiServiceKt;
import com.ralraria.huiyun.refactor.module.http.interceptor.ChangeBaseUrlInterceptor;
import com.ralraria.huiyun.refactor.module.http.interceptor.GlobalInterceptor;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The network set-up of the app component: OkHttp with the app's interceptors, Gson, and the
 * Retrofit ApiService.
 */
public class AppModule {

    public OkHttpClient provideOkHttpClient() {
        return new OkHttpClient.Builder()
                .addInterceptor(new GlobalInterceptor())
                .addInterceptor(new ChangeBaseUrlInterceptor())
                .build();
    }

    public Gson provideGson() {
        return new Gson();
    }

    /** The base URL is the host set in SetupHostDialog (sp_app_host), else ApiServiceKt.HOST. */
    public ApiService provideApiService(OkHttpClient okHttpClient, Gson gson) {
        String host = SPUtils.getInstance().getString("sp_app_host");
        return new Retrofit.Builder()
                .baseUrl(host.isEmpty() ? ApiServiceKt.HOST : host)
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(ApiService.class);
    }
}

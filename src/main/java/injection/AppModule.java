/*
 * Builds the app's networking: an OkHttpClient whose interceptors send each request to the host
 * saved under sp_app_host, a default Gson, and a Retrofit ApiService built on both.
 * DaggerAppComponent reaches them through OkHttpModule, GsonModule and ApiServiceModule.
 */
package injection;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.ralraria.huiyun.refactor.module.http.ApiService;
import com.ralraria.huiyun.refactor.module.http.ApiServiceKt;
import com.ralraria.huiyun.refactor.module.http.interceptor.ChangeBaseUrlInterceptor;
import com.ralraria.huiyun.refactor.module.http.interceptor.GlobalInterceptor;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The network set-up of the app component: OkHttp with the app's interceptors, Gson, and the
 * Retrofit ApiService.
 */
public class AppModule {

    public OkHttpClient provideOkHttpClient() {
        // Interceptors run in the order they are added, so GlobalInterceptor and
        // ChangeBaseUrlInterceptor get the request after toHostSetting has rewritten it.
        return new OkHttpClient.Builder()
                .addInterceptor(AppModule::toHostSetting)
                .addInterceptor(new GlobalInterceptor())
                .addInterceptor(new ChangeBaseUrlInterceptor())
                .build();
    }

    /** A host changed in SetupHostDialog takes effect from the next request on, not only at start. */
    private static Response toHostSetting(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // Read again on every request. HttpUrl.parse returns null for a blank or malformed value,
        // and the request then goes out unchanged.
        HttpUrl host = HttpUrl.parse(SPUtils.getInstance().getString("sp_app_host"));
        if (host == null) return chain.proceed(request);
        // Only scheme, host and port come from the saved value; path and query are kept. For
        // example, a saved http host on port 8080 turns an https request on 443 into an http
        // request on 8080 with the same path.
        HttpUrl url = request.url().newBuilder().scheme(host.scheme()).host(host.host()).port(host.port()).build();
        return chain.proceed(request.newBuilder().url(url).build());
    }

    public Gson provideGson() {
        return new Gson();
    }

    /** The base URL is the host set in SetupHostDialog (sp_app_host), else ApiServiceKt.HOST. */
    public ApiService provideApiService(OkHttpClient okHttpClient, Gson gson) {
        String host = SPUtils.getInstance().getString("sp_app_host");
        // Retrofit's builder throws if the chosen base URL does not parse or its path does not end
        // in a slash.
        return new Retrofit.Builder()
                .baseUrl(host.isEmpty() ? ApiServiceKt.HOST : host)
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(ApiService.class);
    }
}

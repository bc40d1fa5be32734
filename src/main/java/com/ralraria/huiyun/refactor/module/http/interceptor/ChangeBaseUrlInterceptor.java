/*
 * Rewrites where outgoing OkHttp requests tagged with a baseUrl header go. On each call, a host
 * saved in SPUtils under sp_app_host first overwrites both map entries, then the first baseUrl
 * header value is read. When that value names a map key, the header is removed, every v2/api/
 * occurrence is cut from the URL string, and scheme, host and port are copied from the mapped URL
 * while path and query stay. For example, a tagged call to checkapp/class/attendance keeps that
 * path and takes port 8989 from the two entry.
 */
package com.ralraria.huiyun.refactor.module.http.interceptor;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SPUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 全局的Host拦截器
 */
public class ChangeBaseUrlInterceptor implements Interceptor {

    /**
     * Maps header values to base URLs. It lives per instance and is only ever overwritten, so once
     * an override is stored it stays even after the preference is cleared.
     */
    private HashMap<String, String> hashMap = new HashMap<>();

    public ChangeBaseUrlInterceptor() {
        hashMap.put("one", "https://api.app.example/v2/api/");
        hashMap.put("two", "https://api.app.example:8989/");
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {

        Request oldRequest = chain.request();
        Request.Builder builder = oldRequest.newBuilder();
        // A host set in SetupHostDialog (sp_app_host) serves every base URL, from the next request on
        String host = SPUtils.getInstance().getString("sp_app_host");
        // The override is written before the header is looked up, so it already applies to the
        // current request.
        if (!TextUtils.isEmpty(host)) {
            hashMap.put("one", host);
            hashMap.put("two", host);
        }

        //匹配获得新的BaseUrl
        List<String> headerValues = oldRequest.headers("baseUrl");

        if (headerValues.size() > 0) {
            //清除header
            builder.removeHeader("baseUrl");
            // Only the first value counts when the header appears more than once.
            String headerValue = headerValues.get(0);
            if (!TextUtils.isEmpty(headerValue) && hashMap.containsKey(headerValue)) {
                //获取新的url字符串
                String oldHost = oldRequest.url().toString().replace("v2/api/", "");
                //获取新的HttpUrl对象
                HttpUrl httpUrl = HttpUrl.parse(oldHost)
                        .newBuilder()
                        .build();
                //获取构造新的HttpUrl的参照物对象
                HttpUrl newHttpUrl = httpUrl.newBuilder()
                        .scheme(HttpUrl.get(hashMap.get(headerValue)).scheme())
                        .host(HttpUrl.get(hashMap.get(headerValue)).host())
                        .port(HttpUrl.get(hashMap.get(headerValue)).port())
                        .build();
                //将修改后的URL给予Request
                Request newRequest = builder
                        .url(newHttpUrl)
                        .build();
                //返回新的响应
                return chain.proceed(newRequest);
            } else {
                // An empty or unknown header value sends the original request on unchanged, with
                // its baseUrl header still attached.
                return chain.proceed(oldRequest);
            }
        } else {
            // Untagged requests pass straight through to their original URL.
            return chain.proceed(oldRequest);
        }
    }

}

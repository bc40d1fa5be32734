// Stand-in for the Qiniu upload SDK (com.qiniu.android), which is not served: sends the file as a multipart POST
// (fields file, key, token and the options' params) to the backend's picture upload,
// {app host}oss/qiniu/upload, where the app host is the sp_app_host setting or ApiServiceKt.HOST.
// The backend answers JSON {"key": ..., "hash": ...}, which goes to the completion handler.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.qiniu.android.http.ResponseInfo;
import com.ralraria.huiyun.refactor.module.http.ApiServiceKt;

import org.json.JSONObject;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class UploadManager {
    static final String UPLOAD_PATH = "oss/qiniu/upload";
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private final OkHttpClient client;
    private final Handler main = new Handler(Looper.getMainLooper());

    public UploadManager(Configuration config) {
        client = new OkHttpClient.Builder()
                .connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(config.responseTimeout, TimeUnit.SECONDS)
                .build();
    }

    public void put(String filePath, String key, String token, UpCompletionHandler completion, UploadOptions options) {
        put(new File(filePath), key, token, completion, options);
    }

    /** Uploads on a worker thread; the handlers are called on the main thread. */
    public void put(File file, String key, String token, UpCompletionHandler completion, UploadOptions options) {
        EXECUTOR.execute(() -> {
            ResponseInfo info;
            JSONObject json = null;
            // Cancellation is checked only once, before sending, while the real SDK also asks the
            // signal as the upload runs.
            if (options != null && options.cancellationSignal != null && options.cancellationSignal.isCancelled()) {
                info = new ResponseInfo(ResponseInfo.CANCELLED, "cancelled by user");
            } else {
                try {
                    String type = options != null && options.mimeType != null ? options.mimeType : "application/octet-stream";
                    MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                            .addFormDataPart("file", key != null ? key : file.getName(),
                                    RequestBody.create(file, MediaType.parse(type)))
                            .addFormDataPart("token", token == null ? "" : token);
                    if (key != null) body.addFormDataPart("key", key);
                    if (options != null && options.params != null) {
                        for (Map.Entry<String, String> param : options.params.entrySet()) {
                            body.addFormDataPart(param.getKey(), param.getValue());
                        }
                    }
                    Request request = new Request.Builder().url(uploadUrl()).post(body.build()).build();
                    try (Response response = client.newCall(request).execute()) {
                        String text = response.body() == null ? "" : response.body().string();
                        info = new ResponseInfo(response.code(), response.isSuccessful() ? null : text);
                        if (response.isSuccessful()) json = new JSONObject(text);
                    }
                } catch (Exception e) {
                    info = new ResponseInfo(ResponseInfo.NETWORK_ERROR, e.toString());
                }
            }
            ResponseInfo result = info;
            JSONObject response = json;
            main.post(() -> {
                // Progress is reported only once, as 1.0 after a successful upload, while the real
                // SDK reports it as the data is sent.
                if (result.isOK() && options != null && options.progressHandler != null) {
                    options.progressHandler.progress(key, 1.0);
                }
                completion.complete(key, result, response);
            });
        });
    }

    private static String uploadUrl() {
        String host = SPUtils.getInstance().getString("sp_app_host");
        if (host == null || host.trim().isEmpty()) host = ApiServiceKt.HOST;
        return (host.endsWith("/") ? host : host + "/") + UPLOAD_PATH;
    }
}

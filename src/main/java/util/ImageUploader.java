/*
 * Uploads in two steps. upload first fetches a token through AppModel, moved to the main thread
 * and unwrapped by RxUtil, and then put sends the file to Qiniu under a name derived from its file
 * name. Errors at either step are only logged, so the handler is called only after a successful
 * upload.
 */
package util;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.LogUtils;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.ralraria.huiyun.http.ResultData;
import com.ralraria.huiyun.http.RxUtil;
import com.ralraria.huiyun.mvp.model.AppModel;

import java.io.File;

/**
 * Uploads a picture to Qiniu with an upload token from the older API; the handler is told of a
 * finished upload (on the main thread) with the picture's key.
 */
public class ImageUploader {

    private static final ImageUploader INSTANCE = new ImageUploader();

    private final AppModel model = new AppModel();

    public static ImageUploader getInstance() {
        return INSTANCE;
    }

    public void upload(String path, UpCompletionHandler handler) {
        // The subscription is not kept, so the token request cannot be cancelled once it has
        // started.
        model.getUploadToken()
                .compose(RxUtil.<ResultData<String>>io_main())
                .compose(RxUtil.<String>handleResult(null))
                .subscribe(token -> put(path, token, handler), LogUtils::e);
    }

    private void put(String path, String token, UpCompletionHandler handler) {
        File file = new File(path);
        // "photo.jpg" is stored under the MD5 of its name plus ".jpg"
        String key = file.getName();
        int index = key.indexOf(".");
        // index > 0 skips names with no dot or a leading dot, which keep their name unchanged. The
        // extension starts after the first dot, so "a.b.jpg" becomes the MD5 of "a.b.jpg" plus
        // ".b.jpg".
        if (index > 0) key = EncryptUtils.encryptMD5ToString(key) + "." + key.substring(index + 1);
        // A new UploadManager with default configuration is built for every file, and the null
        // argument passes no extra upload options.
        new UploadManager(new Configuration.Builder().build()).put(file, key, token, (k, info, res) -> {
            // The handler receives the key that the upload reports.
            if (info.isOK()) handler.complete(k, info, res);
            else LogUtils.e("upload failed: " + info);
        }, null);
    }
}

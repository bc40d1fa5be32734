// Stand-in for Tiny (com.zxy.tiny), which is not served: compresses a picture file off the main
// thread (decode with subsampling, scale into 1920 px, JPEG quality 76) into the cache dir.
package com.zxy.tiny;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import compress.CompressCallback;

public class Tiny {
    private static final int MAX_SIDE = 1920;
    private static final int QUALITY = 76;
    private static final Tiny INSTANCE = new Tiny();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public FileCompressor source(String path) {
        return new FileCompressor(path);
    }

    public class FileCompressor {
        private final String path;

        FileCompressor(String path) {
            this.path = path;
        }

        public FileCompressor asFile() {
            return this;
        }

        /** Reports on the main thread; a failure reports the source path and the error. */
        public void compress(CompressCallback callback) {
            executor.execute(() -> {
                try {
                    String out = compressToFile(path);
                    main.post(() -> callback.onResult(true, out, null));
                } catch (Exception e) {
                    main.post(() -> callback.onResult(false, path, e));
                }
            });
        }
    }

    private static String compressToFile(String path) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) throw new IllegalArgumentException("not a picture: " + path);
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side > MAX_SIDE) {
            float scale = MAX_SIDE / (float) side;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        File out = new File(Utils.getApp().getCacheDir(), "tiny/" + System.nanoTime() + ".jpg");
        out.getParentFile().mkdirs();
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
        }
        return out.getPath();
    }
}

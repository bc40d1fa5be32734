// Stand-in for YCUpdateApp (com.ycbjie.ycupdatelib), which is not served: a dialog that offers a
// new version, downloads the APK to UpdateConfig.downloadPath and opens the installer.
package com.ycbjie.ycupdatelib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateFragment extends DialogFragment {

    /** Shows the update dialog; a forced update cannot be put off. */
    public static void showFragment(FragmentActivity activity, boolean isForceUpdate, String apkUrl,
                                    String apkName, String desc, String packageName) {
        Bundle args = new Bundle();
        args.putBoolean("force", isForceUpdate);
        args.putString("url", apkUrl);
        args.putString("name", apkName);
        args.putString("desc", desc);
        args.putString("package", packageName);
        UpdateFragment fragment = new UpdateFragment();
        fragment.setArguments(args);
        fragment.setCancelable(!isForceUpdate);
        fragment.show(activity.getSupportFragmentManager(), "UpdateFragment");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle("发现新版本")
                .setMessage(args.getString("desc"))
                .setPositiveButton("立即更新", (dialog, which) -> download(requireActivity(), args));
        if (!args.getBoolean("force")) builder.setNegativeButton("以后再说", null);
        return builder.create();
    }

    private static void download(Activity activity, Bundle args) {
        Context context = activity.getApplicationContext();
        File dir = new File(context.getExternalFilesDir(null), UpdateConfig.downloadPath);
        File apk = new File(dir, args.getString("name") + ".apk");
        // This stub downloads on a plain thread, shows no progress and offers no retry, and a
        // failure only deletes the partial file; the library's dialog shows download progress and
        // lets the user retry.
        new Thread(() -> {
            try {
                dir.mkdirs();
                HttpURLConnection connection = (HttpURLConnection) new URL(args.getString("url")).openConnection();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                } finally {
                    connection.disconnect();
                }
                new Handler(Looper.getMainLooper()).post(() -> install(context, apk, args.getString("package")));
            } catch (Exception e) {
                apk.delete();
            }
        }, "apk-download").start();
    }

    private static void install(Context context, File apk, String packageName) {
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(context, packageName + ".fileprovider", apk);
        } catch (IllegalArgumentException e) {
            uri = Uri.fromFile(apk);
        }
        context.startActivity(new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }
}

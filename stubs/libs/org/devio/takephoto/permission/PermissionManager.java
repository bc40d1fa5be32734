// Stand-in for TakePhoto (org.devio.takephoto), which is not served: the camera and storage permissions
// that picking a picture needs.
package org.devio.takephoto.permission;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import org.devio.takephoto.model.TContextWrap;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PermissionManager {
    public enum TPermissionType { GRANTED, DENIED, WAIT, NOT_NEED }

    /**
     * GRANTED when the picking method has its permissions, WAIT after asking for the missing
     * ones, NOT_NEED for the other methods.
     */
    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        String name = method.getName();
        if (!name.startsWith("onPick")) return TPermissionType.NOT_NEED;
        List<String> missing = new ArrayList<>();
        List<String> needed = new ArrayList<>();
        needed.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (name.equals("onPickFromCapture")) needed.add(Manifest.permission.CAMERA);
        for (String permission : needed) {
            if (ContextCompat.checkSelfPermission(contextWrap.getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) return TPermissionType.GRANTED;
        String[] request = missing.toArray(new String[0]);
        if (contextWrap.getFragment() != null) {
            contextWrap.getFragment().requestPermissions(request, 2000);
        } else {
            ActivityCompat.requestPermissions(contextWrap.getActivity(), request, 2000);
        }
        return TPermissionType.WAIT;
    }
}

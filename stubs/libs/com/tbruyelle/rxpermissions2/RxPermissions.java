// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), which is not served: asks the
// activity for runtime permissions and emits whether all of them were granted.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.subjects.AsyncSubject;

public class RxPermissions {
    private static final String TAG = "RxPermissionsStandIn";
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Emits true at once when every permission is already granted; otherwise asks the user and
     * emits true only if all of them are granted then.
     */
    public Observable<Boolean> request(String... permissions) {
        // With no permissions this emits true, while the real library throws
        // IllegalArgumentException on an empty request.
        boolean all = true;
        for (String permission : permissions) all &= isGranted(permission);
        if (all) return Observable.just(true);
        FragmentManager fm = activity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        AsyncSubject<Boolean> result = AsyncSubject.create();
        // A second request before the first is answered replaces this subject, so the earlier
        // observer never emits, unlike the real library, which keeps a subject per permission.
        fragment.result = result;
        fragment.requestPermissions(permissions, 42);
        return result;
    }

    /** Headless fragment that receives the permission result for the activity. */
    public static class RequestFragment extends Fragment {
        AsyncSubject<Boolean> result;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean granted = grantResults.length > 0;
            for (int grant : grantResults) granted &= grant == PackageManager.PERMISSION_GRANTED;
            if (result != null) {
                AsyncSubject<Boolean> subject = result;
                result = null;
                subject.onNext(granted);
                subject.onComplete();
            }
        }
    }
}

// Stand-in for React Native (com.facebook.react), which is not served and runs no JavaScript here:
// the autolinked packages, of which the app has none.
package com.facebook.react;

import android.app.Application;

import java.util.ArrayList;

public class PackageList {
    public PackageList(Application application) {
    }

    /**
     * Always returns an empty list, whereas React Native's generated list always holds at least
     * MainReactPackage.
     */
    public ArrayList<ReactPackage> getPackages() {
        return new ArrayList<>();
    }
}

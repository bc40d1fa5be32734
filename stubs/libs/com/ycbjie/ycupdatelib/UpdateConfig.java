// Stand-in for YCUpdateApp (com.ycbjie.ycupdatelib), which is not served: where downloads go.
package com.ycbjie.ycupdatelib;

public final class UpdateConfig {
    /** Folder under the app's external files dir that downloaded APKs are saved in. */
    public static String downloadPath = "apk";

    private UpdateConfig() {
    }
}

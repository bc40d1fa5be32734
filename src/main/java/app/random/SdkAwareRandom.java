/*
 * Supplies a Random, choosing PlatformRandom when the detected Android SDK level is at least 24
 * and otherwise the parent provider's default; the nested class reads the level once,
 * reflectively, in its static initializer and caches it.
 */
package app.random;

import kotlin.random.Random;

import platform.PlatformRandom;
import provider.RandomProvider;

public class SdkAwareRandom extends RandomProvider {
    private final boolean isSdkAtLeast(int level) {
        Integer num = SdkVersion.sdkInt;
        // An unknown level (null) counts as new enough, so runtimes without the Build class also
        // get PlatformRandom.
        return num == null || num >= level;
    }

    @Override
    public Random createRandom() {
        return isSdkAtLeast(24) ? new PlatformRandom() : super.createRandom();
    }

    private static final class SdkVersion {
        public static final SdkVersion instance = new SdkVersion();
        public static final Integer sdkInt;

        // Reads Build.VERSION.SDK_INT reflectively; stays null when it is unavailable or not positive
        static {
            Object value;
            try {
                Object it = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
                if (it instanceof Integer) {
                    value = it;
                } else {
                    value = null;
                }
            } catch (Throwable th) {
                value = null;
            }
            Integer sdkInt2 = (Integer) value;
            sdkInt = (sdkInt2 == null || sdkInt2 <= 0) ? null : sdkInt2;
        }
    }
}

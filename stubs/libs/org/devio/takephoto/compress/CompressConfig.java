// Stand-in for TakePhoto (org.devio.takephoto), which is not served: the bounds a picture is compressed
// into.
package org.devio.takephoto.compress;

import org.devio.takephoto.model.LubanOptions;

public class CompressConfig {
    private final LubanOptions options;

    private CompressConfig(LubanOptions options) {
        this.options = options;
    }

    public static CompressConfig ofLuban(LubanOptions options) {
        return new CompressConfig(options);
    }

    public int getMaxWidth() {
        return options.getMaxWidth();
    }

    public int getMaxHeight() {
        return options.getMaxHeight();
    }

    /** Largest file size in bytes. */
    public int getMaxSize() {
        return options.getMaxSize();
    }
}

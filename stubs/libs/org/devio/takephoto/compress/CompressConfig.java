// Stand-in for TakePhoto (org.devio.takephoto), which is not served: the bounds a picture is compressed
// into.
package org.devio.takephoto.compress;

import org.devio.takephoto.model.LubanOptions;

public class CompressConfig {
    private final int maxWidth;
    private final int maxHeight;
    private final int maxSize;

    private CompressConfig(int maxWidth, int maxHeight, int maxSize) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.maxSize = maxSize;
    }

    public static CompressConfig ofLuban(LubanOptions options) {
        return new CompressConfig(options.getMaxWidth(), options.getMaxHeight(), options.getMaxSize());
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    /** Largest file size in bytes. */
    public int getMaxSize() {
        return maxSize;
    }
}

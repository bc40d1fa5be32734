// Stand-in for TakePhoto (org.devio.takephoto), which is not served: the result of a take.
package org.devio.takephoto.model;

public class TResult {
    private final TImage image;

    private TResult(TImage image) {
        this.image = image;
    }

    public static TResult of(TImage image) {
        return new TResult(image);
    }

    public TImage getImage() {
        return image;
    }
}

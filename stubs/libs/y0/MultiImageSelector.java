// Stand-in for the image picker (package y0), which is not served: starts
// MultiImageSelectorActivity, which returns the picked file paths in the "select_result" extra.
package y0;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class MultiImageSelector {
    public static final String EXTRA_RESULT = "select_result";
    private boolean showCamera;
    private int count = 9;
    private boolean multi = true;
    private ArrayList<String> origin;

    public static MultiImageSelector create() {
        return new MultiImageSelector();
    }

    public MultiImageSelector showCamera(boolean show) {
        showCamera = show;
        return this;
    }

    /** Most pictures in the result, the pre-selected ones included. */
    public MultiImageSelector count(int count) {
        this.count = count;
        return this;
    }

    /** The pictures already chosen; the result starts with them. */
    public MultiImageSelector origin(ArrayList<String> images) {
        origin = images;
        return this;
    }

    public MultiImageSelector multi(boolean multi) {
        this.multi = multi;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, MultiImageSelectorActivity.class)
                .putExtra("show_camera", showCamera)
                .putExtra("max_select_count", multi ? count : 1)
                .putStringArrayListExtra("default_list", origin), requestCode);
    }
}

/*
 * Unit conversions and screen size. The size is cached statically on the first call, so later
 * calls ignore their context and return the first-measured dimensions. spToPx uses the Application
 * stored by init, which must run first.
 */
package util;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 获取手机屏幕的参数
 */
public class ScreenUtils {
    /**
     * {width, height}; the same array instance is returned to every caller.
     */
    private static int[] screenSize;
    private static Application appContext;

    public static void init(Application application) {
        appContext = application;
    }
    public static int getScreenHeight(Context context) {
        int[] size = getScreenSize(context);
        return size[1];
    }

    public static int dpToPx(Context context, float dpValue) {
    final float scale = context.getResources().getDisplayMetrics().density;
    // Adding 0.5 before truncation rounds to nearest: 10dp at density 2.75 gives 27.5+0.5,
    // truncated to 28.
    return (int) (dpValue * scale + 0.5f);
}

    public static int spToPx(float spValue) {
    final float scale = appContext.getResources().getDisplayMetrics().scaledDensity;
    return (int) (spValue * scale + 0.5f);
}
    public static int[] getScreenSize(Context context) {
        if (screenSize == null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            screenSize = new int[]{dm.widthPixels, dm.heightPixels};
        }
        return screenSize;
    }
    public static int getScreenWidth(Context context) {
        int[] size = getScreenSize(context);
        return size[0];
    }

}

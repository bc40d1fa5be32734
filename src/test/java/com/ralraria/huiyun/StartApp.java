/*
 * Drives the launcher under Robolectric by running the main looper and building, one by one, each
 * activity the app asks to start, so control always rests with the newest screen. A deadline that
 * resets on every new screen ends the loop once the app has gone quiet. The last screen is then
 * drawn into a fixed 720×1280 bitmap. Its visible texts, and those of a showing dialog, are
 * printed depth-first.
 */
package com.ralraria.huiyun;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.blankj.utilcode.util.SPUtils;
import com.ralraria.huiyun.refactor.pages.activities.login.SplashActivity;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command: runs the app in Robolectric against a running backend replacement
 * (-Dapp.host, default http://127.0.0.1:8080/v2/api/), opens the launcher, follows the screens it
 * starts, saves target/screenshots/start.png and prints the visible texts. Not a test: surefire
 * runs it only when named (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Stored before any activity is built, so the value is already in preferences when the
        // splash screen is created.
        SPUtils.getInstance().put("sp_app_host", System.getProperty("app.host", "http://127.0.0.1:8080/v2/api/"));
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The first screen gets 15 s. Each started activity resets the deadline to 5 s, so the
        // loop ends only after 5 s with no new screen.
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            // Runs the main-thread tasks that are due now, such as callbacks posted by the current
            // screen or results handed back from other threads.
            shadowOf(Looper.getMainLooper()).idle();
            // Robolectric records started activities instead of launching them. This call takes
            // the oldest recorded intent off that queue, so each one is built exactly once.
            Intent next = shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).getNextStartedActivity();
            if (next != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // Built with the started intent itself, so its extras reach the new screen; the
                // loop follows chains of screens this way.
                activity = Robolectric.buildActivity(type, next).setup().get();
                end = System.currentTimeMillis() + 5_000;
            }
            // A real sleep, so work on other threads can progress before the next idle.
            Thread.sleep(50);
        }
        System.out.println("Screen: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        // The decor view is measured and laid out at exactly the bitmap's size, so drawing fills
        // the 720×1280 bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        // With native graphics mode, drawing produces real pixels rather than an empty bitmap.
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/start.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
        printTexts(root);
        // A dialog has its own window outside the activity's view tree, so its texts are printed
        // separately.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Texts that are empty or only whitespace after trim are not printed.
            if (text != null && text.toString().trim().length() > 0) System.out.println("  " + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}

/*
 * JUnit rule plus the wait and toast helpers the Robolectric tests share. before() starts Backend
 * on a free port and resets utilcode's preferences so that the app's host points at it; after()
 * stops it. waitUntil idles the main looper in a loop until the condition holds or 15 s pass, and
 * the three-argument form also advances the looper clock each pass. The phone constants are the
 * logins the tests use for each role, all with PASSWORD.
 */
package com.ralraria.huiyun;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import backend.Backend;
import android.app.Application;
import androidx.test.core.app.ApplicationProvider;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.rules.ExternalResource;

/**
 * Starts the backend replacement on a free local port for each test and points the app's host
 * setting (sp_app_host, as SetupHostDialog writes it) at it.
 */
public class BackendRule extends ExternalResource {
    public static final String PASSWORD = "123456";
    public static final String PARENT = "13800000001";
    public static final String PARENT2 = "13800000002";
    public static final String PRINCIPAL = "13900000001";
    public static final String TEACHER = "13700000001";

    public Backend backend;

    @Override
    protected void before() throws Throwable {
        // Port 0 lets the system choose a free port, which baseUrl then reports.
        backend = Backend.start(0);
        // utilcode keeps the first test's application and preferences in statics: start each
        // test from this test's application and empty preferences, as a fresh install would
        Utils.init(ApplicationProvider.<Application>getApplicationContext());
        // clear(true) commits at once, so the host written next is the only preference left.
        SPUtils.getInstance().clear(true);
        SPUtils.getInstance().put("sp_app_host", backend.baseUrl());
    }

    @Override
    protected void after() {
        backend.stop();
    }

    /** Whether a toast with this text was shown; utilcode shows its text in a view of its own. */
    public static boolean toastShown(String text) {
        for (Toast toast : shadowOf(ApplicationProvider.<Application>getApplicationContext()).getShownToasts()) {
            // The text is searched for in the toast's view; a toast whose view has no TextView
            // gives null and never matches.
            if (text.equals(textIn(toast.getView()))) return true;
        }
        return false;
    }

    /**
     * Depth-first search: the first TextView found supplies the text, and null means there is
     * none.
     */
    private static String textIn(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = textIn(((ViewGroup) view).getChildAt(i));
                if (text != null) return text;
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds: network results arrive on it. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        // A 15 s wall-clock limit covers the real network calls made to the local backend.
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            // Runs whatever is queued on the main looper, where results arrive, before the
            // condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                // A short real sleep lets background threads, such as network calls, progress
                // between idles.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the loop still runs until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        // The failure message names what the test was waiting for.
        fail("timed out waiting for " + what);
    }

    /** Runs the main looper, its clock stepped on by this many milliseconds each time, until the condition holds. */
    public static void waitUntil(String what, long stepMillis, BooleanSupplier condition) {
        waitUntil(what, () -> {
            // idleFor advances the looper clock, so posts delayed by up to stepMillis run on each
            // pass.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMillis));
            return condition.getAsBoolean();
        });
    }
}

/*
 * Runs a 60-second countdown on a TextView by posting one Runnable to itself every second. start
 * records the current text and disables the view, tick shows and lowers the remaining seconds
 * until zero, and detaching from the window cancels the pending tick.
 */
package com.ralraria.huiyun.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text that counts down the seconds until a verification code may be sent again. It cannot be
 * clicked while it counts, and shows its former text again at the end.
 */
public class CountdownView extends TextView {

    private static final int SECONDS = 60;

    /**
     * A single instance is kept so removeCallbacks can find and cancel the tick that postDelayed
     * queued.
     */
    private final Runnable tick = this::tick;
    private boolean showTimeUnit = true;
    private boolean running;
    private int remaining;
    private CharSequence idleText;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (TextUtils.isEmpty(getText())) {
            setText("获取验证码");
        }
    }

    /**
     * Whether the seconds are shown as "60s" (the default) or as "60".
     */
    public void setShowTimeUnit(boolean showTimeUnit) {
        this.showTimeUnit = showTimeUnit;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Starts counting down from 60 seconds; does nothing while a countdown runs.
     */
    public void start() {
        if (running) {
            return;
        }
        running = true;
        idleText = getText();
        remaining = SECONDS;
        setEnabled(false);
        // The first tick runs at once: it shows 60, leaves 59 and queues the next; after 60
        // seconds remaining reaches 0 and the saved text and clickability return.
        tick();
    }

    private void tick() {
        if (remaining == 0) {
            running = false;
            setText(idleText);
            setEnabled(true);
            return;
        }
        setText(showTimeUnit ? remaining + "s" : String.valueOf(remaining));
        remaining--;
        postDelayed(tick, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(tick);
        running = false;
    }
}

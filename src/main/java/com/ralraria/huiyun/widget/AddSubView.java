/*
 * Builds in code a horizontal row of three TextViews, minus, count and plus, and keeps the count
 * in a field that the two outer views change through change.
 */
package com.ralraria.huiyun.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A count with a minus and a plus button beside it; the count stays at 1 or more.
 */
public class AddSubView extends LinearLayout {

    private final TextView countView;
    private int count = 1;

    public AddSubView(Context context) {
        this(context, null);
    }

    public AddSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView sub = button("-");
        // Field initializers run before this constructor body, so count is already 1 here; views
        // are added in call order, which puts the count between the buttons.
        countView = button(String.valueOf(count));
        TextView add = button("+");
        sub.setOnClickListener(v -> change(-1));
        add.setOnClickListener(v -> change(1));
    }

    private TextView button(String text) {
        TextView view = new TextView(getContext());
        // 12 dp sideways and 6 dp above and below; at density 2 that is 24 and 12 pixels.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        view.setText(text);
        addView(view);
        return view;
    }

    private void change(int by) {
        // At 1, a minus tap gives max(1, 0) = 1, and the text is rewritten either way.
        count = Math.max(1, count + by);
        countView.setText(String.valueOf(count));
    }
}

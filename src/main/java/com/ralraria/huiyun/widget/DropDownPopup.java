/*
 * Shows the caller's adapter items as a list in a popup that spans the full screen width and a
 * quarter of the screen height. Row taps go straight to the caller's listener, and the popup never
 * dismisses itself on an item click.
 */
package com.ralraria.huiyun.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ralraria.huiyun.R;

import util.ScreenUtils;

public class DropDownPopup extends PopupWindow {

    private ListView listView;
    private View rootView;

    public DropDownPopup(Context context, BaseAdapter adapter, AdapterView.OnItemClickListener listener){
        super(context);
        rootView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dropdown_popup,null);
        listView = rootView.findViewById(R.id.listview);
        setWidth(ScreenUtils.getScreenWidth(context));
        // Integer division, so a 1920 px tall screen gives a 480 px popup.
        setHeight(ScreenUtils.getScreenHeight(context) / 4);
        setContentView(rootView);

        // A background drawable, even a transparent one, together with outside-touchable lets a
        // tap outside the window dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        // Focus lets the list take key events and lets the back key close the popup.
        setFocusable(true);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(listener);
    }
}

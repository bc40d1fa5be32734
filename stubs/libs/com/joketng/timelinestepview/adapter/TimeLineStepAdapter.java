// Stand-in for TimeLineStepView (com.joketng.timelinestepview), which is not served: one row per
// step, a left and a right area around a mark on a vertical line; the caller fills the areas.
package com.joketng.timelinestepview.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.joketng.timelinestepview.OrientationShowType;
import com.joketng.timelinestepview.view.TimeLineStepView;

import java.util.List;

public class TimeLineStepAdapter extends RecyclerView.Adapter<TimeLineStepAdapter.CustomViewHolder> {
    private final List<?> items;
    private final OrientationShowType type;
    private final TimeLineStepView.OnInitDataCallBack callBack;

    public TimeLineStepAdapter(List<?> items, OrientationShowType type, TimeLineStepView.OnInitDataCallBack callBack) {
        this.items = items;
        this.type = type;
        this.callBack = callBack;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout left = new FrameLayout(parent.getContext());
        FrameLayout middle = new FrameLayout(parent.getContext());
        FrameLayout right = new FrameLayout(parent.getContext());
        int size = (int) (24 * parent.getResources().getDisplayMetrics().density);
        View line = new View(parent.getContext());
        line.setBackgroundColor(Color.LTGRAY);
        middle.addView(line, new FrameLayout.LayoutParams(Math.max(1, size / 12), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL));
        ImageView mark = new ImageView(parent.getContext());
        int gravity = type == OrientationShowType.TOP ? Gravity.TOP : type == OrientationShowType.BOTTOM ? Gravity.BOTTOM : Gravity.CENTER_VERTICAL;
        middle.addView(mark, new FrameLayout.LayoutParams(size, size, gravity | Gravity.CENTER_HORIZONTAL));
        row.addView(left, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        row.addView(middle, new LinearLayout.LayoutParams(size * 2, ViewGroup.LayoutParams.MATCH_PARENT));
        row.addView(right, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        CustomViewHolder holder = new CustomViewHolder(row, mark);
        callBack.createCustomView(left, right, holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
        callBack.onBindDataViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class CustomViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imgMark;

        public CustomViewHolder(View itemView, ImageView imgMark) {
            super(itemView);
            this.imgMark = imgMark;
        }

        public ImageView getImgMark() {
            return imgMark;
        }
    }
}

// Stand-in for TimeLineStepView (com.joketng.timelinestepview), which is not served: a vertical
// list of steps on a time line.
package com.joketng.timelinestepview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.joketng.timelinestepview.OrientationShowType;
import com.joketng.timelinestepview.adapter.TimeLineStepAdapter;

import java.util.List;

public class TimeLineStepView extends RecyclerView {
    public interface OnInitDataCallBack {
        void createCustomView(ViewGroup leftLayout, ViewGroup rightLayout, TimeLineStepAdapter.CustomViewHolder holder);

        void onBindDataViewHolder(TimeLineStepAdapter.CustomViewHolder holder, int position);
    }

    public TimeLineStepView(Context context) {
        this(context, null);
    }

    public TimeLineStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void initData(List<?> items, OrientationShowType type, OnInitDataCallBack callBack) {
        setAdapter(new TimeLineStepAdapter(items, type, callBack));
    }
}

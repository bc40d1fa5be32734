/*
 * Supplies class rows to a list widget. setClasses replaces the contents and setSelectedPosition
 * marks one row; each then calls notifyDataSetChanged so getView runs again. getView inflates
 * item_pop_item only when no view is recycled, writes the class name, and paints the selected row
 * color_07be75 and all others color_Bfffff.
 */
package com.ralraria.huiyun.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.LogUtils;
import com.ralraria.huiyun.R;
import com.ralraria.huiyun.mvp.model.bean.ClassBean;

import java.util.ArrayList;
import java.util.List;

public class HomeClassAdapter extends BaseAdapter {
    /**
     * The adapter owns this list. setClasses copies into it, so the caller's list can change
     * afterwards without affecting rows.
     */
    private List<ClassBean> classes = new ArrayList<>();
    private Context context;
    // -1 表示没有选中项
    private int selectedPosition = -1;

    public HomeClassAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ClassBean getItem(int i) {
        return classes.get(i);
    }

    /**
     * classes must not be null, because addAll is called on it. An empty list clears every row.
     */
    public void setClasses(List<ClassBean> classes) {
        this.classes.clear();
        this.classes.addAll(classes);
        notifyDataSetChanged();
    }

    /**
     * There is no range check. A position outside the list matches no row, so nothing is
     * highlighted.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        LogUtils.i("selectId" + position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (classes != null) {
            return classes.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int i) {
        // Every position returns the same id, the value of the item_pop_item layout resource.
        return R.layout.item_pop_item;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled view is reused as is, so every field below must be set again on each call.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            view = inflater.inflate(R.layout.item_pop_item, viewGroup, false);
        }
        ClassBean item = getItem(i);
        TextView tvClass = view.findViewById(R.id.tv_school);
        LinearLayout layoutItem = view.findViewById(R.id.layout);
        // Both branches set a colour, so a reused view never keeps a stale highlight.
        layoutItem.setBackgroundColor(ContextCompat.getColor(context, selectedPosition == i ? R.color.color_07be75 : R.color.color_Bfffff));
        LogUtils.i("position--" + i + "--selectId--" + selectedPosition);
        tvClass.setText(item.getName());
        return view;
    }
}

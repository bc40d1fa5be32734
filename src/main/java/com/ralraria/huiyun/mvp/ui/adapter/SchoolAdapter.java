/*
 * Supplies school rows to a list widget. setSchools replaces the contents and setSelectedPosition
 * marks one row; each then calls notifyDataSetChanged so getView runs again. getView inflates
 * item_pop_item only when no view is recycled, writes the school name, and paints the selected row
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
import com.ralraria.huiyun.mvp.model.bean.SchoolBean;

import java.util.ArrayList;
import java.util.List;

public class SchoolAdapter extends BaseAdapter {
    /**
     * The adapter owns this list. setSchools copies elements into it rather than keeping the
     * caller's list.
     */
    private List<SchoolBean> schools = new ArrayList<>();
    private Context context;

    // -1 表示没有选中项
    private int selectedPosition = -1;

    public SchoolAdapter(Context context) {
        this.context = context;
    }

    @Override
    public SchoolBean getItem(int i) {
        return schools.get(i);
    }

    /**
     * schools must not be null, because addAll is called on it. Passing an empty list clears every
     * row.
     */
    public void setSchools(List<SchoolBean> schools) {
        this.schools.clear();
        this.schools.addAll(schools);
        notifyDataSetChanged();
    }

    /**
     * There is no range check. Passing -1 or any position past the end leaves every row
     * unhighlighted.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        LogUtils.i("selectId" + position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (schools != null) {
            return schools.size();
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
        // A recycled view is reused as is, so the name and background below are set again on each
        // call.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            view = inflater.inflate(R.layout.item_pop_item, viewGroup, false);
        }
        SchoolBean item = getItem(i);
        TextView tvSchoolNames = view.findViewById(R.id.tv_school);
        LinearLayout layoutItem = view.findViewById(R.id.layout);
        // Both branches set a colour, so a reused view never keeps another row's highlight.
        layoutItem.setBackgroundColor(ContextCompat.getColor(context, selectedPosition == i ? R.color.color_07be75 : R.color.color_Bfffff));
        LogUtils.i("position--" + i + "--selectId--" + selectedPosition);
        tvSchoolNames.setText(item.getName());

        return view;
    }
}

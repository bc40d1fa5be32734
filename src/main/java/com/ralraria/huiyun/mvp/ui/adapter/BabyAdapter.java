/*
 * Supplies child rows to a list widget. setItems replaces the contents and setSelectedPosition
 * marks one row; each then calls notifyDataSetChanged so getView runs again. getView inflates
 * item_pop_baby only when no view is recycled, fills in name, class and school, and paints the
 * selected row color_07be75 and all others color_Bfffff.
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

import com.ralraria.huiyun.R;
import com.ralraria.huiyun.mvp.model.bean.BabyBean;

import java.util.ArrayList;
import java.util.List;

public class BabyAdapter extends BaseAdapter {

    /**
     * The list belongs to the adapter. setItems copies elements into it, so later changes to the
     * caller's list are not seen.
     */
    private List<BabyBean> items = new ArrayList<>();
    private Context context;
    private int selectedPosition = -1; // -1 表示没有选中项

    public BabyAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BabyBean getItem(int i) {
        return items.get(i);
    }

    /**
     * babies must not be null, because addAll is called on it.
     */
    public void setItems(List<BabyBean> babies) {
        items.clear();
        items.addAll(babies);
        notifyDataSetChanged();
    }

    /**
     * There is no range check. A position outside the list matches no row, so nothing is
     * highlighted.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int i) {
        // Every position returns the same id, the value of the item_pop_baby layout resource.
        return R.layout.item_pop_baby;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            view = inflater.inflate(R.layout.item_pop_baby, viewGroup, false);
        }
        BabyBean item = getItem(i);
        TextView tvUserName = view.findViewById(R.id.tv_user_name);
        TextView tvClass = view.findViewById(R.id.tv_class);
        TextView tvSchool = view.findViewById(R.id.tv_school);
        tvClass.setText(String.format("班级： %s", item.getClassName()));
        tvSchool.setText(String.format("学校： %s", item.getSchoolName()));
        tvUserName.setText(String.format("姓名： %s", item.getName()));
        LinearLayout layoutItem = view.findViewById(R.id.layout);
        // Both branches set a colour, so a recycled view never keeps the previous row's highlight.
        layoutItem.setBackgroundColor(ContextCompat.getColor(context, selectedPosition == i ? R.color.color_07be75 : R.color.color_Bfffff));
        return view;
    }
}

/*
 * Shows one parent's phone, remark and relation in an item_parents_info row. Each null field is
 * replaced with an empty string, so reused rows never keep an earlier parent's values.
 */
package com.ralraria.huiyun.mvp.ui.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralraria.huiyun.R;
import com.ralraria.huiyun.mvp.model.bean.ParentInfo;

public class ParentInfoAdapter extends BaseQuickAdapter<ParentInfo, BaseViewHolder> {

    public ParentInfoAdapter() {
        super(R.layout.item_parents_info);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, ParentInfo parentInfo) {
        TextView tvPhone = baseViewHolder.itemView.findViewById(R.id.tv_info_phone);
        TextView tvName = baseViewHolder.itemView.findViewById(R.id.tv_info_name);
        TextView tvRelation = baseViewHolder.itemView.findViewById(R.id.tv_parent_relation);
        if (parentInfo.getPhone()!=null) {

            tvPhone.setText(parentInfo.getPhone());
        }else {
            tvPhone.setText("");
        }
        // The name view is filled from getRemark.
        if (parentInfo.getRemark() != null) {
            tvName.setText(parentInfo.getRemark());
        }else {
            tvName.setText("");
        }
        if (parentInfo.getRelation() != null) {
            // String.valueOf turns whatever type getRelation returns into text; a value of 2, for
            // example, becomes "2".
            tvRelation.setText(String.valueOf(parentInfo.getRelation()));
        }else {
            tvRelation.setText("");
        }
    }
}

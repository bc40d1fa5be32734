/*
 * Binds an audit entry to an item_reviewd row. Name, school and class go straight into their text
 * views. The numeric status chooses the badge background and its label.
 */
package com.ralraria.huiyun.mvp.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralraria.huiyun.R;
import com.ralraria.huiyun.mvp.model.bean.AuditBean;

public class ReviewedAdapter extends BaseQuickAdapter<AuditBean.ListDTO, BaseViewHolder> {

    public ReviewedAdapter() {
        super(R.layout.item_reviewd);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, AuditBean.ListDTO listDTO) {
        baseViewHolder.setText(R.id.tv_account_name, listDTO.getName());
        baseViewHolder.setText(R.id.tv_school, listDTO.getSchoolName());
        baseViewHolder.setText(R.id.tv_class, listDTO.getClassName());
        int status = listDTO.getStatus();
        String text = "";
        // Statuses 0, 1 and 2 each set a drawable and a label together. For example, status 0
        // gives bg_129ce5_r16 and 待审核.
        switch (status) {
            case 0:
                baseViewHolder.setBackgroundRes(R.id.tv_status, R.drawable.bg_129ce5_r16);
                text = "待审核";
                break;
            case 1:
                baseViewHolder.setBackgroundRes(R.id.tv_status, R.drawable.red_r16_bg);
                text = "未通过";
                break;
            case 2:
                baseViewHolder.setBackgroundRes(R.id.tv_status, R.drawable.bg_2bb15b_r16);
                text = "已通过";
                break;
            // Any other status returns before the label is set, so the status view keeps its
            // earlier text and background.
            default:
                return;
        }
        baseViewHolder.setText(R.id.tv_status, text);
    }
}

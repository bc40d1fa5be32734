/*
 * Binds an audit entry to an item_examine row. It sets the student name, registers the pass and
 * refuse buttons as child click targets, and fills in the first parent's relation, name and phone
 * along with the class name.
 */
package com.ralraria.huiyun.mvp.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralraria.huiyun.R;
import com.ralraria.huiyun.mvp.model.bean.AuditBean;

public class ExamineAdapter extends BaseQuickAdapter<AuditBean.ListDTO, BaseViewHolder> {

    public ExamineAdapter() {
        super(R.layout.item_examine);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, AuditBean.ListDTO listDTO) {
        baseViewHolder.setText(R.id.tv_name, listDTO.getName());
        // Taps on passView and refuseView go to the listener set with setOnItemChildClickListener,
        // not to the row's item click.
        baseViewHolder.addOnClickListener(R.id.passView);
        baseViewHolder.addOnClickListener(R.id.refuseView);
        // Only the first parent is shown. With no parents, the relation, parent and class fields
        // are cleared, so a recycled row keeps no other item's values. getParents must not be null.
        if (!listDTO.getParents().isEmpty()) {
            AuditBean.ListDTO.ParentsDTO parentsDTO = listDTO.getParents().get(0);
            String relation = parentsDTO.getRelation();
            // MOTHER and FATHER are shown in Chinese, and any other code is printed as received. A
            // null relation throws here, because a String switch calls hashCode.
            switch (parentsDTO.getRelation()) {
                case "MOTHER":
                    relation = "母亲";
                    break;
                case "FATHER":
                    relation = "父亲";
                    break;
            }
            baseViewHolder.setText(R.id.tv_relation, "关系：" + relation);
            baseViewHolder.setText(R.id.tv_parent_name, "家长姓名：" + parentsDTO.getName());
            baseViewHolder.setText(R.id.tv_parent_phone, "家长电话：" + parentsDTO.getPhone());
            baseViewHolder.setText(R.id.tv_school, listDTO.getClassName());
        } else {
            baseViewHolder.setText(R.id.tv_relation, "");
            baseViewHolder.setText(R.id.tv_parent_name, "");
            baseViewHolder.setText(R.id.tv_parent_phone, "");
            baseViewHolder.setText(R.id.tv_school, "");
        }
    }
}

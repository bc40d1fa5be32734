/*
 * Lists classes in select_item rows, writing each class's getName into the text1 view. The adapter
 * holds no state beyond the base adapter's list.
 */
package com.ralraria.huiyun.mvp.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralraria.huiyun.R;
import com.ralraria.huiyun.mvp.model.bean.ClassBean;

public class ClassAdapter extends BaseQuickAdapter<ClassBean, BaseViewHolder> {

    public ClassAdapter() {
        super(R.layout.select_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, ClassBean classBean) {
        baseViewHolder.setText(R.id.text1,classBean.getName());
    }
}

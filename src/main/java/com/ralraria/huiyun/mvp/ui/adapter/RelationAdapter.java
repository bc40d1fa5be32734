/*
 * Lists dictionary entries in select_item rows, writing each entry's getName into the text1 view,
 * the same layout and view that ClassAdapter fills.
 */
package com.ralraria.huiyun.mvp.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralraria.huiyun.R;
import com.ralraria.huiyun.mvp.model.bean.DictionaryBean;

public class RelationAdapter extends BaseQuickAdapter<DictionaryBean, BaseViewHolder> {

    public RelationAdapter() {
        super(R.layout.select_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, DictionaryBean dictionaryBean) {
        baseViewHolder.setText(R.id.text1,dictionaryBean.getName());
    }
}

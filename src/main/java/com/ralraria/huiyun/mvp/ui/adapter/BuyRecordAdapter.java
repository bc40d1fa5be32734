/*
 * Supplies item_buy_record rows for a list of strings. convert binds nothing, so each row shows
 * only what the layout itself defines.
 */
package com.ralraria.huiyun.mvp.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralraria.huiyun.R;

public class BuyRecordAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public BuyRecordAdapter() {
        super(R.layout.item_buy_record);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, String o) {

    }
}

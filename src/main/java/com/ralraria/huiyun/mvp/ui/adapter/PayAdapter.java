/*
 * Lists package options in pay_item rows, showing the months and the price. The row whose layout
 * position equals selectedPosition gets the color_selected background, and all others get white.
 */
package com.ralraria.huiyun.mvp.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralraria.huiyun.R;
import com.ralraria.huiyun.mvp.model.bean.PriceBean;

public class PayAdapter extends BaseQuickAdapter<PriceBean.SetmealDetailsBean, BaseViewHolder> {
    /**
     * It starts at 0, so the first row is highlighted before any selection is made.
     */
    private int selectedPosition;

    public PayAdapter() {
        super(R.layout.pay_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, PriceBean.SetmealDetailsBean setmealDetailsBean) {
        // For example, month 3 gives "3个月".
        baseViewHolder.setText(R.id.tv_pack, String.format("%s个月", setmealDetailsBean.getMonth() + ""));
        // This compares the layout position, which counts any header rows the base adapter adds.
        if (baseViewHolder.getLayoutPosition() == selectedPosition) {
            baseViewHolder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.color_selected));
        } else {
            baseViewHolder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.color_fff));
        }
        baseViewHolder.setText(R.id.tv_pack_price, String.valueOf(setmealDetailsBean.getMoney()));
    }

    /**
     * This does not notify the adapter. The caller must refresh the rows for the highlight to
     * move.
     */
    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
    }
}

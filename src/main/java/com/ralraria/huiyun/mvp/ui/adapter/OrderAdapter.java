/*
 * Binds one order to an item_order row. The payment method comes from the type code, followed by
 * the payment time, school, video package and class text.
 */
package com.ralraria.huiyun.mvp.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralraria.huiyun.R;
import com.ralraria.huiyun.mvp.model.bean.OrderEntity;

public class OrderAdapter extends BaseQuickAdapter<OrderEntity.ListDTO, BaseViewHolder> {

    public OrderAdapter() {
        super(R.layout.item_order);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, OrderEntity.ListDTO listDTO) {
        int type = listDTO.getType();
        //1微信支付 2、3支付宝支付
        switch (type) {
            case 1:
                baseViewHolder.setText(R.id.tv_pay_type, "付款方式: 微信支付");
                break;
            case 2:
            case 3:
                baseViewHolder.setText(R.id.tv_pay_type, "付款方式: 支付宝支付");
                break;
        }
        // A type outside 1 to 3 sets no payment text, leaving whatever the view held before.
        baseViewHolder.setText(R.id.tv_pay_date, "付款时间： " + listDTO.getCreateTime());
        baseViewHolder.setText(R.id.tv_order_school, "学校名称：" + listDTO.getSchoolName());
        // For example, month 6 and money 120 give "开通视频套餐：6个月 120元".
        baseViewHolder.setText(R.id.tv_meal, "开通视频套餐：" + listDTO.getMonth() + "个月 " + listDTO.getMoney() + "元");
        baseViewHolder.setText(R.id.tv_order_class, "班级名称:" + listDTO.getClassName());
    }
}

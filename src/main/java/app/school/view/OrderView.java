/*
 * View contract that receives one order entity for display.
 */
package app.school.view;

import base.BaseView;

import com.ralraria.huiyun.mvp.model.bean.OrderEntity;

public interface OrderView extends BaseView {
    void showOrder(OrderEntity orderEntity);
}

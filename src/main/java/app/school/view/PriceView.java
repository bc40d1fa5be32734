/*
 * View contract for prices: a price bean, plus separate title and unit strings.
 */
package app.school.view;

import base.BaseView;

import com.ralraria.huiyun.mvp.model.bean.PriceBean;

public interface PriceView extends BaseView {
    void showPrice(PriceBean priceBean);

    void showPriceTitle(String title);

    void showPriceUnit(String unit);
}

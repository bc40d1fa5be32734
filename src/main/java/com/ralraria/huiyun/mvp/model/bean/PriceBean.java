/*
 * One package holds several options in setmealDetails, each pairing a duration in months with its
 * price.
 */
package com.ralraria.huiyun.mvp.model.bean;

import java.util.List;

/**
 * A video package and its prices.
 */
public class PriceBean {
    private List<SetmealDetailsBean> setmealDetails;

    public List<SetmealDetailsBean> getSetmealDetails() {
        return setmealDetails;
    }

    public static class SetmealDetailsBean {
        private String id;
        /**
         * month is a whole number of months (0 if absent), while money stays a string as served.
         */
        private int month;
        private String money;

        public String getId() {
            return id;
        }

        public int getMonth() {
            return month;
        }

        public String getMoney() {
            return money;
        }
    }
}

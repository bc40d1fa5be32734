/*
 * Gson maps one orders response onto this page: list holds its rows, and isLastPage tells a pager
 * whether to ask for another page.
 */
package com.ralraria.huiyun.mvp.model.bean;

import java.util.List;

/**
 * One page of the user's orders.
 */
public class OrderEntity {
    private boolean isLastPage;
    private List<ListDTO> list;

    /**
     * The getter is named getIsLastPage, not isLastPage, so callers use this exact name.
     */
    public boolean getIsLastPage() {
        return isLastPage;
    }

    public List<ListDTO> getList() {
        return list;
    }

    public static class ListDTO {
        private int type;
        private String createTime;
        private String schoolName;
        /**
         * money and month stay the server's strings, so any sum or formatting is left to the
         * caller.
         */
        private String money;
        private String month;
        private String className;

        public int getType() {
            return type;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public String getMoney() {
            return money;
        }

        public String getMonth() {
            return month;
        }

        public String getClassName() {
            return className;
        }
    }
}

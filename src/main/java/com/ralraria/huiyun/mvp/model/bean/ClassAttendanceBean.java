/*
 * Gson fills the nested pageInfo.list, and either level is null when its key is missing, so
 * callers check both.
 */
package com.ralraria.huiyun.mvp.model.bean;

import java.util.List;

/**
 * A class's attendance, one page of students.
 */
public class ClassAttendanceBean {
    private PageInfoBean pageInfo;

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public static class PageInfoBean {
        /**
         * Rows carry no data, only their number.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /** One student's row; the app reads none of its fields. */
        public static class ListBean {
        }
    }
}

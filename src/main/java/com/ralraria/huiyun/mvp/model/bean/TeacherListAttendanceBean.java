/*
 * Gson fills pageInfo with the rows and count with two totals read through CountBean.
 */
package com.ralraria.huiyun.mvp.model.bean;

import java.util.List;

/**
 * The teachers' attendance: one page of rows and the counts.
 */
public class TeacherListAttendanceBean {
    private PageInfoBean pageInfo;
    private CountBean count;

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public CountBean getCount() {
        return count;
    }

    public static class PageInfoBean {
        /**
         * Rows are declared as Object, so Gson builds them as maps or primitives rather than a
         * typed bean.
         */
        private List<Object> list;

        public List<Object> getList() {
            return list;
        }
    }

    public static class CountBean {
        /**
         * Both counts are primitive ints, so absent values read 0.
         */
        private int teacherNum;
        private int teacherTotal;

        public int getTeacherNum() {
            return teacherNum;
        }

        public int getTeacherTotal() {
            return teacherTotal;
        }
    }
}

/*
 * Read-only holder that Gson fills by field name: one list of applications, each with a name,
 * school, class and status code.
 */
package com.ralraria.huiyun.mvp.model.bean;

import java.util.List;

/**
 * The user's enrolment applications (older API).
 */
public class ApplyStatusListBean {
    /**
     * null when the reply omits the list key.
     */
    private List<ListDTO> list;

    public List<ListDTO> getList() {
        return list;
    }

    public static class ListDTO {
        private String name;
        private String schoolName;
        private String className;
        /**
         * An absent status reads as 0.
         */
        private int status;

        public String getName() {
            return name;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public String getClassName() {
            return className;
        }

        public int getStatus() {
            return status;
        }
    }
}

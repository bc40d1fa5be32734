/*
 * A two-level Gson tree, read-only through getters: applications, each carrying its own list of
 * parent contacts.
 */
package com.ralraria.huiyun.mvp.model.bean;

import java.util.List;

/**
 * Enrolment applications to audit, with their parents.
 */
public class AuditBean {
    /**
     * null rather than empty when the reply has no list key, because Gson creates no default list.
     */
    private List<ListDTO> list;

    public List<ListDTO> getList() {
        return list;
    }

    public static class ListDTO {
        /**
         * id is a String, unlike the int ids that several LegacyApiService queries take.
         */
        private String id;
        private String name;
        private String schoolName;
        private String className;
        private int status;
        /**
         * Same rule here: a missing parents key leaves null.
         */
        private List<ParentsDTO> parents;

        public String getId() {
            return id;
        }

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

        public List<ParentsDTO> getParents() {
            return parents;
        }

        public static class ParentsDTO {
            private String name;
            private String phone;
            /**
             * relation arrives as a string, not a code.
             */
            private String relation;

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public String getRelation() {
                return relation;
            }
        }
    }
}

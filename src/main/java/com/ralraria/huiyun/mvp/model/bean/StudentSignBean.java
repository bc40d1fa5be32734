/*
 * Both lists share the row type CheckedListDTO, so one row layout can serve signed and unsigned
 * students alike.
 */
package com.ralraria.huiyun.mvp.model.bean;

import java.util.List;

/**
 * A class's students who have and have not signed in today.
 */
public class StudentSignBean {
    private List<CheckedListDTO> checkedList;
    /**
     * Either list is null when the response omits it, as Gson leaves absent fields null, so
     * callers guard before iterating.
     */
    private List<CheckedListDTO> notCheckedList;

    public List<CheckedListDTO> getCheckedList() {
        return checkedList;
    }

    public List<CheckedListDTO> getNotCheckedList() {
        return notCheckedList;
    }

    public static class CheckedListDTO {
        private String id;
        private String checkId;
        private String name;
        private String checkTime;
        /**
         * temperature and checkTime stay strings as served; nothing here parses them.
         */
        private String temperature;

        public String getId() {
            return id;
        }

        public String getCheckId() {
            return checkId;
        }

        public String getName() {
            return name;
        }

        public String getCheckTime() {
            return checkTime;
        }

        public String getTemperature() {
            return temperature;
        }
    }
}

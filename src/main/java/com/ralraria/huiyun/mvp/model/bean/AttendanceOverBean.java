/*
 * Gson fills the records. Only rate and level have setters, and every other field stays as the
 * server sent it.
 */
package com.ralraria.huiyun.mvp.model.bean;

import java.util.List;

/**
 * The principal's attendance overview: one record per class. rate and level are set by the screen.
 */
public class AttendanceOverBean {
    private List<RecordsDTO> records;

    public List<RecordsDTO> getRecords() {
        return records;
    }

    public static class RecordsDTO {
        private String id;
        private String name;
        /**
         * The server's rate as a string; nothing here converts it into the int in rate.
         */
        private String attendanceRate;
        /**
         * Stays 0 until setRate is called, unless the JSON carries a rate key.
         */
        private int rate;
        private int level;
        private int studentCheckedNum;
        /**
         * Raw counts that nothing here divides, so any rate computed from them must handle a total
         * of 0.
         */
        private int studentTotalNum;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAttendanceRate() {
            return attendanceRate;
        }

        public int getRate() {
            return rate;
        }

        public void setRate(int rate) {
            this.rate = rate;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getStudentCheckedNum() {
            return studentCheckedNum;
        }

        public int getStudentTotalNum() {
            return studentTotalNum;
        }
    }
}

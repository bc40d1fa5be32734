package com.ralraria.huiyun.mvp.model.bean;

import java.util.List;

/**
 * The open time slots of a video: as served, weeks is a comma list of week days; the screens split
 * it into one bean per day with week set. Sorted by week.
 */
public class TimeBean implements Comparable<TimeBean> {

    private String weeks;
    private List<TimesBean> times;
    private int week;

    public String getWeeks() {
        return weeks;
    }

    public List<TimesBean> getTimes() {
        return times;
    }

    public void setTimes(List<TimesBean> times) {
        this.times = times;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    @Override
    public int compareTo(TimeBean other) {
        return Integer.compare(week, other.week);
    }

    /** One slot of a day, start and end as the server sends them. */
    public static class TimesBean {
        private String startTime;
        private String endTime;

        public TimesBean(String startTime, String endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}

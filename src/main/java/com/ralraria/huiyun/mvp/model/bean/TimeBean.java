/*
 * Holds one video's open slots and travels between screens as a Parcelable. writeToParcel and
 * CREATOR must keep the same order, weeks, week, slot count, then each slot's start and end, or
 * reading goes out of step. compareTo orders beans by week alone, so sorting arranges the per-day
 * beans by day.
 */
package com.ralraria.huiyun.mvp.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The open time slots of a video: as served, weeks is a comma list of week days; the screens split
 * it into one bean per day with week set. Sorted by week.
 */
public class TimeBean implements Comparable<TimeBean>, Parcelable {

    private String weeks;
    private List<TimesBean> times;
    /**
     * week is 0 until setWeek is called; it is the one field set in code rather than by Gson.
     */
    private int week;

    /** Parcelable, as a player page gets its day's slots in its arguments. */
    public static final Creator<TimeBean> CREATOR = new Creator<TimeBean>() {
        @Override
        public TimeBean createFromParcel(Parcel in) {
            TimeBean bean = new TimeBean();
            bean.weeks = in.readString();
            bean.week = in.readInt();
            // The count doubles as a null marker: writeToParcel writes -1 for a null list, which
            // reads back as null times, while 0 gives an empty list; two slots write 2 and then
            // four strings.
            int count = in.readInt();
            if (count >= 0) {
                bean.times = new ArrayList<>();
                // Java evaluates arguments left to right, so the first string read becomes the
                // start time and the second the end, matching the write order.
                for (int i = 0; i < count; i++) bean.times.add(new TimesBean(in.readString(), in.readString()));
            }
            return bean;
        }

        @Override
        public TimeBean[] newArray(int size) {
            return new TimeBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(weeks);
        dest.writeInt(week);
        dest.writeInt(times == null ? -1 : times.size());
        if (times != null) {
            for (TimesBean t : times) {
                dest.writeString(t.getStartTime());
                dest.writeString(t.getEndTime());
            }
        }
    }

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
        // Integer.compare gives the sign without subtracting; beans with the same week compare as
        // equal.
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

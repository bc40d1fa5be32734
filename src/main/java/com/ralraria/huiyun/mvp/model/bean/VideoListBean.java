/*
 * Carries only channelName and url. writeToParcel and CREATOR handle them in the same order, and
 * swapping one side would hand the URL to the name. There are no setters, so values come from Gson
 * or from a parcel.
 */
package com.ralraria.huiyun.mvp.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A camera channel of the class video: its name and play URL. Parcelable, as the list hands the
 * channels to the player screen and its pages.
 */
public class VideoListBean implements Parcelable {
    private String channelName;
    private String url;

    public static final Creator<VideoListBean> CREATOR = new Creator<VideoListBean>() {
        @Override
        public VideoListBean createFromParcel(Parcel in) {
            VideoListBean bean = new VideoListBean();
            // Read order must match writeToParcel: channel name first, then the URL.
            bean.channelName = in.readString();
            bean.url = in.readString();
            return bean;
        }

        @Override
        public VideoListBean[] newArray(int size) {
            return new VideoListBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0, as no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(channelName);
        dest.writeString(url);
    }

    public String getChannelName() {
        return channelName;
    }

    public String getUrl() {
        return url;
    }
}

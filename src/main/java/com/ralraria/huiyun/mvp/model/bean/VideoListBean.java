package com.ralraria.huiyun.mvp.model.bean;

/**
 * A camera channel of the class video: its name and play URL.
 */
public class VideoListBean {
    private String channelName;
    private String url;

    public String getChannelName() {
        return channelName;
    }

    public String getUrl() {
        return url;
    }
}

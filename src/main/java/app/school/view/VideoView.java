/*
 * View contract receiving one video bean to display.
 */
package app.school.view;

import base.BaseView;

import com.ralraria.huiyun.mvp.model.VideoBean;

public interface VideoView extends BaseView {
    void showVideo(VideoBean videoBean);
}

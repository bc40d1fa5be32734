/*
 * View contract that receives a single attendance overview bean for display.
 */
package app.school.view;

import base.BaseView;

import com.ralraria.huiyun.mvp.model.bean.AttendanceOverBean;

public interface AttendanceOverView extends BaseView {
    void showAttendanceOver(AttendanceOverBean attendanceOverBean);
}

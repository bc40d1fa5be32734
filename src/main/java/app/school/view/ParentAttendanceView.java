/*
 * View contract receiving a list of parent-side attendance beans to show.
 */
package app.school.view;

import base.BaseView;

import com.ralraria.huiyun.mvp.model.bean.AttendanceBeanForParent;

import java.util.List;

public interface ParentAttendanceView extends BaseView {
    void showParentAttendance(List<AttendanceBeanForParent> list);
}

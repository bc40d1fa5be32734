/*
 * View contract that receives a teacher attendance list bean for display.
 */
package app.school.view;

import base.BaseView;

import com.ralraria.huiyun.mvp.model.bean.TeacherListAttendanceBean;

public interface TeacherAttendanceView extends BaseView {
    void showTeacherAttendance(TeacherListAttendanceBean teacherListAttendanceBean);
}

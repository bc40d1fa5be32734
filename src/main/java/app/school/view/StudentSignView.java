/*
 * View contract that receives one student sign bean to display.
 */
package app.school.view;

import base.BaseView;

import com.ralraria.huiyun.mvp.model.bean.StudentSignBean;

public interface StudentSignView extends BaseView {
    void showStudentSign(StudentSignBean studentSignBean);
}

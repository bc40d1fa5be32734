/*
 * View contract for a sign-in list: a result bean, an empty state, or an error state.
 */
package app.school.view;

import base.BaseView;

import com.ralraria.huiyun.mvp.model.bean.StudentSignBean;

public interface StudentSignListView extends BaseView {
    void showSignEmpty();

    void showSignResult(StudentSignBean studentSignBean);

    void showSignError();
}

/*
 * View contract receiving lists of babies, classes and schools, each delivered through its own
 * method.
 */
package app.school.view;

import base.BaseView;

import com.ralraria.huiyun.mvp.model.bean.BabyBean;
import com.ralraria.huiyun.mvp.model.bean.ClassBean;
import com.ralraria.huiyun.mvp.model.bean.SchoolBean;

import java.util.List;

public interface SchoolClassView extends BaseView {
    void showBabies(List<BabyBean> list);

    void showClasses(List<ClassBean> list);

    void showSchools(List<SchoolBean> list);
}

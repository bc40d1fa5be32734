/*
 * View contract receiving class lists, dictionary entries and a school bean, plus a signal when
 * loading completes.
 */
package app.school.view;

import base.BaseView;

import com.ralraria.huiyun.mvp.model.bean.ClassBean;
import com.ralraria.huiyun.mvp.model.bean.DictionaryBean;
import com.ralraria.huiyun.mvp.model.bean.SchoolBean;

import java.util.List;

public interface DictionaryView extends BaseView {
    void onLoadComplete();

    void showClasses(List<ClassBean> list);

    void showDictionaries(List<DictionaryBean> list);

    void showSchool(SchoolBean schoolBean);
}

/*
 * View contract for permissions: one permission bean, a list of permission strings, a school bean,
 * or an empty-permission signal.
 */
package app.school.view;

import base.BaseView;

import com.ralraria.huiyun.mvp.model.bean.PermissionBean;
import com.ralraria.huiyun.mvp.model.bean.SchoolBean;

import java.util.List;

public interface PermissionView extends BaseView {
    void showPermission(PermissionBean permissionBean);

    void showPermissionEmpty();

    void showPermissions(List<String> list);

    void showSchool(SchoolBean schoolBean);
}

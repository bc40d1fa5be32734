/*
 * View contract for application status: receives a status list bean, an audit bean, or a signal
 * that there is no data.
 */
package app.school.view;

import base.BaseView;

import com.ralraria.huiyun.mvp.model.bean.ApplyStatusListBean;
import com.ralraria.huiyun.mvp.model.bean.AuditBean;

public interface ApplyStatusView extends BaseView {
    void showApplyStatus(ApplyStatusListBean applyStatusListBean);

    void showAudit(AuditBean auditBean);

    void onNoData();
}

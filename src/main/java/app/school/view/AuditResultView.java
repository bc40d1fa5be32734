/*
 * View contract receiving one audit result bean to show.
 */
package app.school.view;

import base.BaseView;

import com.ralraria.huiyun.mvp.model.bean.AuditBean;

public interface AuditResultView extends BaseView {
    void showAuditResult(AuditBean auditBean);
}

/*
 * Drives an audit screen in three ways: it pages through audit entries, submits a decision for one
 * entry, and lists applications for a phone number. Each result goes to a different
 * ApplyStatusView method. Every method builds a fresh HuiYunReqBean, sets only the fields its
 * request uses, and registers the call with an RxObserver bound to the view.
 */
package app.presenter;

import app.base.BasePresenter;
import app.school.view.ApplyStatusView;
import com.ralraria.huiyun.http.RxObserver;
import com.ralraria.huiyun.mvp.model.bean.ApplyStatusListBean;
import com.ralraria.huiyun.mvp.model.bean.AuditBean;
import com.ralraria.huiyun.mvp.model.bean.HuiYunReqBean;

public class AuditPresenter extends BasePresenter< ApplyStatusView > {
    
    public void loadAuditList( String schoolId, String status, String pageNumber, String pageSize ) {
        HuiYunReqBean reqBean = new HuiYunReqBean();
        reqBean.setSchoolId( schoolId );
        reqBean.setStatus( status );
        reqBean.setPageNum( pageNumber );
        reqBean.setPageSize( pageSize );
        addSubscribe(apiService
                  .auditList( reqBean ), new RxObserver< AuditBean >( view ) {
            @Override
            public void doNext( AuditBean bean ) {
                view.showAudit( bean );
            }
        } );
    }
    
    /**
     * Sends one decision, made of the entry id and its new status. On success the response text is
     * ignored and only view.onNoData is called; nothing here reloads the audit list.
     */
    public void audit( String id, String status ) {
        HuiYunReqBean reqBean = new HuiYunReqBean();
        reqBean.setId( id );
        reqBean.setStatus( status );
        addSubscribe(apiService
                  .audit( reqBean ), new RxObserver< String >( view ) {
            @Override
            public void doNext( String value ) {
                view.onNoData();
            }
        } );
    }
    
    /**
     * The phone is set as applyPhone, the same field StudentEditPresenter.addApply fills from its
     * hotline argument. Page number and size are forwarded as strings.
     */
    public void loadApplyList( String phone, String pageNumber, String pageSize ) {
        HuiYunReqBean reqBean = new HuiYunReqBean();
        reqBean.setApplyPhone( phone );
        reqBean.setPageNum( pageNumber );
        reqBean.setPageSize( pageSize );
        addSubscribe(apiService
                .applyList( reqBean ), new RxObserver< ApplyStatusListBean >( view ) {
            @Override
            public void doNext( ApplyStatusListBean bean ) {
                view.showApplyStatus( bean );
            }
        } );
    }
}

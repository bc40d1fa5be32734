/*
 * Fetches one page of audit entries for a school, filtered by status, and shows the AuditBean on
 * an AuditResultView. It sends the same auditList request as AuditPresenter.loadAuditList but
 * reports to a different view method.
 */
package app.presenter;

import app.base.BasePresenter;
import app.school.view.AuditResultView;
import com.ralraria.huiyun.http.RxObserver;
import com.ralraria.huiyun.mvp.model.bean.AuditBean;
import com.ralraria.huiyun.mvp.model.bean.HuiYunReqBean;

public class AuditListPresenter extends BasePresenter< AuditResultView > {
    
    public void loadAuditList( String schoolId, String status, String pageNumber, String pageSize ) {
        HuiYunReqBean reqBean = new HuiYunReqBean();
        reqBean.setSchoolId( schoolId );
        // The status is forwarded as given and is not checked here.
        reqBean.setStatus( status );
        reqBean.setPageNum( pageNumber );
        reqBean.setPageSize( pageSize );
        addSubscribe(apiService
                  .auditList( reqBean ), new RxObserver< AuditBean >( view ) {
            @Override
            public void doNext( AuditBean bean ) {
                view.showAuditResult( bean );
            }
        } );
    }
}

/*
 * Requests one page of the principal's attendance overview for a school and date, and passes the
 * returned AttendanceOverBean to the bound view. The page number and page size are forwarded as
 * strings without being parsed, so the caller decides their format.
 */
package app.presenter;

import app.base.BasePresenter;
import app.school.view.AttendanceOverView;
import com.ralraria.huiyun.http.RxObserver;
import com.ralraria.huiyun.mvp.model.bean.AttendanceOverBean;
import com.ralraria.huiyun.mvp.model.bean.HuiYunReqBean;

public class AttendanceOverviewPresenter extends BasePresenter< AttendanceOverView > {
    
    public void loadPrincipalOverview( String schoolId, String date, String pageNumber, String pageSize ) {
        HuiYunReqBean reqBean = new HuiYunReqBean();
        reqBean.setSchoolId( schoolId );
        reqBean.setDate( date );
        reqBean.setPageSize( pageSize );
        reqBean.setPageNum( pageNumber );
        // Only doNext is overridden, so a failed request goes through RxObserver's own error
        // handling and the view gets no showAttendanceOver call.
        addSubscribe(apiService
                  .pageForPrincipal(reqBean), new RxObserver< AttendanceOverBean >
                                                                                                    ( view ) {
            @Override
            public void doNext( final AttendanceOverBean bean ) {
                view.showAttendanceOver( bean );
            }
        } );
    }
}

/*
 * Loads a parent's attendance records for one date and passes the list to the view. The student
 * and school come from static ApiConstants fields rather than parameters, so both must be set
 * before loadAttendanceList is called.
 */
package app.presenter;

import app.base.BasePresenter;
import app.constant.ApiConstants;
import app.school.view.ParentAttendanceView;
import com.ralraria.huiyun.http.RxObserver;
import com.ralraria.huiyun.mvp.model.bean.AttendanceBeanForParent;
import com.ralraria.huiyun.mvp.model.bean.HuiYunReqBean;

import java.util.List;

public class AttendanceParentPresenter extends BasePresenter< ParentAttendanceView > {
    
    public void loadAttendanceList( String date ) {
        HuiYunReqBean bean = new HuiYunReqBean();
        // The shared ids are read when the call is made, so the query uses whichever student was
        // last stored in ApiConstants.
        bean.setStudentId(ApiConstants.studentId);
        bean.setSchoolId( ApiConstants.schoolId );
        bean.setDate( date );
        addSubscribe(apiService
                  .attendanceListForParent(bean), new RxObserver< List< AttendanceBeanForParent > >
                                                                                                    ( view ) {
            @Override
            public void doNext( List< AttendanceBeanForParent > result ) {
                view.showParentAttendance( result );
            }
        } );
    }
}

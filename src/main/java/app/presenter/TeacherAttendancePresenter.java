/*
 * Loads one page of teacher attendance for a date and passes it to the view. It logs the date,
 * each delivered result and each error.
 */
package app.presenter;

import app.base.BasePresenter;
import app.school.view.TeacherAttendanceView;
import com.blankj.utilcode.util.LogUtils;
import com.ralraria.huiyun.http.RxObserver;
import com.ralraria.huiyun.mvp.model.bean.TeacherListAttendanceBean;

public class TeacherAttendancePresenter extends BasePresenter< TeacherAttendanceView > {
    
    public void loadTeacherAttendance( String date, int pageNumber ) {
        LogUtils.i( "getData--" + date );
        // The date and the int page number are passed to getTeacherAttendance as plain arguments
        // instead of in a HuiYunReqBean.
        addSubscribe(apiService
                  .getTeacherAttendance( date, pageNumber ), new RxObserver< TeacherListAttendanceBean >
                                                                                                    ( view ) {
            @Override
            public void doNext( TeacherListAttendanceBean bean ) {
                LogUtils.i( "doNext" );
                view.showTeacherAttendance( bean );
            }
            
            // This overrides onError rather than doError. super.onError runs first, so the base
            // handling happens before the log line.
            @Override
            public void onError( Throwable e ) {
                super.onError( e );
                LogUtils.i( "onError" );
            }
        } );
    }
}

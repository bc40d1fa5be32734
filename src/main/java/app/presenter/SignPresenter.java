/*
 * Lists student sign records for a class and date, and marks or unmarks a single student,
 * reporting through StudentSignListView. Both write calls end in showSignEmpty on success, so the
 * view learns only that the action finished. Reloading the list is left to the caller.
 */
package app.presenter;

import app.base.BasePresenter;
import app.constant.ApiConstants;
import app.school.view.StudentSignListView;
import com.ralraria.huiyun.http.RxObserver;
import com.ralraria.huiyun.mvp.model.bean.HuiYunReqBean;
import com.ralraria.huiyun.mvp.model.bean.StudentSignBean;

public class SignPresenter extends BasePresenter< StudentSignListView > {
    
    public void loadSignList( String classId, String date ) {
        HuiYunReqBean reqBean = new HuiYunReqBean();
        reqBean.setClassId( classId );
        reqBean.setDate( date );
        addSubscribe(apiService
                  .getSignListForTeacher( reqBean ), new RxObserver< StudentSignBean >
                                                                                                    ( view ) {
            @Override
            public void doNext( StudentSignBean bean ) {
                view.showSignResult( bean );
            }
        } );
    }
    
    public void cancelCheck( String studentId ) {
        HuiYunReqBean reqBean = new HuiYunReqBean();
        // cancelCheck sends the student id in the generic id field, while sign uses the studentId
        // field together with the shared school id.
        reqBean.setId( studentId );
        addSubscribe(apiService
                  .cancelCheck( reqBean ), new RxObserver< Boolean >( view ) {
            @Override
            public void doNext( Boolean aBoolean ) {
                // The Boolean is not inspected, so a false response still triggers showSignEmpty.
                view.showSignEmpty();
            }
        } );
    }
    
    public void sign( String studentId ) {
        HuiYunReqBean reqBean = new HuiYunReqBean();
        reqBean.setStudentId( studentId );
        // The school id comes from ApiConstants rather than a parameter, so it must be set before
        // sign is called.
        reqBean.setSchoolId(ApiConstants.schoolId);
        addSubscribe(apiService
                  .sign( reqBean ), new RxObserver< String >( view ) {
            @Override
            public void doNext( String result ) {
                view.showSignEmpty();
            }
            
            @Override
            public void onComplete() {
                super.onComplete();
            }
        } );
    }
}

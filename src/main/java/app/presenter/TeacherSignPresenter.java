/*
 * Loads the sign records of a class for a date and shows them on a StudentSignView. It sends the
 * same getSignListForTeacher request as SignPresenter.loadSignList but reports through
 * showStudentSign.
 */
package app.presenter;

import app.base.BasePresenter;
import app.school.view.StudentSignView;
import com.ralraria.huiyun.http.RxObserver;
import com.ralraria.huiyun.mvp.model.bean.HuiYunReqBean;
import com.ralraria.huiyun.mvp.model.bean.StudentSignBean;

public class TeacherSignPresenter extends BasePresenter< StudentSignView > {
    
    public void loadSignList( String classId, String date ) {
        HuiYunReqBean reqBean = new HuiYunReqBean();
        reqBean.setClassId( classId );
        reqBean.setDate( date );
        addSubscribe(apiService
                .getSignListForTeacher( reqBean ), new RxObserver< StudentSignBean >( view ) {
            @Override
            public void doNext( StudentSignBean bean ) {
                view.showStudentSign( bean );
            }
        } );
    }
}

/*
 * Loads the video list for a school, optionally narrowed to one class, and shows it on the
 * VideoView.
 */
package app.presenter;

import app.base.BasePresenter;
import app.school.view.VideoView;
import com.blankj.utilcode.util.LogUtils;
import com.ralraria.huiyun.http.RxObserver;
import com.ralraria.huiyun.mvp.model.VideoBean;
import com.ralraria.huiyun.mvp.model.bean.HuiYunReqBean;

public class VideoListPresenter extends BasePresenter< VideoView > {
    
    public void loadVideoList( String schoolId, String classId ) {
        HuiYunReqBean reqBean = new HuiYunReqBean();
        reqBean.setSchoolId( schoolId);
        // classId is set only when it is non-null and non-empty. For null or "", the bean's class
        // id is left unset.
        if ( classId != null && !classId.isEmpty() ) {
            reqBean.setClassId( classId );
        }
        
        addSubscribe(apiService
                  .loadVideoList( reqBean ), new RxObserver< VideoBean >( view, true ) {
            @Override
            public void doNext( VideoBean value ) {
                // A null VideoBean is ignored and the view gets no callback. Errors are logged
                // after the base handling.
                if ( value != null ) {
                    view.showVideo( value );
                }
            }
            
            @Override
            public void doError() {
                super.doError();
                LogUtils.i( "doError" );
            }
        } );
    }
}

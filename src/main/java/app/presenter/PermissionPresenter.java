/*
 * Checks what the current user may do for the selected student, class and school, and also loads
 * the class's play-duration list, fetches a school and sends a heartbeat. checkPermission reads
 * its ids from UserManager and ApiConstants, so those must be set first. When the permission check
 * fails, the view gets showPermissionEmpty after the base error handling, so it receives a
 * callback on both success and failure.
 */
package app.presenter;

import app.base.BasePresenter;
import app.constant.ApiConstants;
import app.school.view.PermissionView;
import app.ui.AppUtilsKt;
import com.ralraria.huiyun.common.UserManager;
import com.ralraria.huiyun.http.RxObserver;
import com.ralraria.huiyun.mvp.model.bean.HuiYunReqBean;
import com.ralraria.huiyun.mvp.model.bean.PermissionBean;
import com.ralraria.huiyun.mvp.model.bean.SchoolBean;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.List;

public class PermissionPresenter extends BasePresenter< PermissionView > {
    
    public void checkPermission() {
        
        HuiYunReqBean reqBean = new HuiYunReqBean();
        reqBean.setUserId( UserManager.getInstance().getUser().getId() );
        reqBean.setStudentId( ApiConstants.studentId );
        reqBean.setClassId( ApiConstants.classId );
        reqBean.setSchoolId( ApiConstants.schoolId );
        
        addSubscribe(apiService.
                          checkPermission( reqBean ), new RxObserver< PermissionBean >( view ) {
            @Override
            public void doNext( final PermissionBean permission ) {
                view.showPermission( permission );
                // The bean is serialized with Gson only to be logged under the tag
                // "PermissionBean". This runs after showPermission, so the view is updated first.
                String msg = new Gson().toJson( permission );
                AppUtilsKt.logDebug( msg, "PermissionBean" );
            }
            
            @Override
            public void doError() {
                super.doError();
                view.showPermissionEmpty();
            }
        } );
        
    }
    
    public void loadPlayDuration() {
        HuiYunReqBean reqBean = new HuiYunReqBean();
        // The class id is sent in the generic id field.
        reqBean.setId( ApiConstants.classId );
        // map runs on the raw response before RxObserver receives it. For example, a response with
        // null data becomes an empty list, and showPermissions is then called with [].
        addSubscribe(apiService
                  .getPlayDuration(reqBean ).map( result -> {
                      // No list means no allowed times: an empty one, as handleResult would put
                      // retMsg in place of a null list.
                      if ( result.data == null ) {
                          result.data = Collections.emptyList();
                      }
                      return result;
                  } ), new RxObserver< List<String> >( view ) {
            @Override
            public void doNext( List<String> value ) {
                view.showPermissions( value );
            }
        } );
    }
    
    public void loadSchool(String id){
        HuiYunReqBean reqBean = new HuiYunReqBean();
        reqBean.setId( id );
        addSubscribe(apiService.getSchool( reqBean ), new RxObserver<SchoolBean>( view ) {
            @Override
            public void doNext( SchoolBean value ) {
                view.showSchool( value );
            }
        } );
    }
    
    public void heartbeat() {
        addSubscribe(apiService
                  .heartbeat(), new RxObserver< String >( view, false ) {
            @Override
            public void doNext( String string ) {
            }
        } );
    }
}

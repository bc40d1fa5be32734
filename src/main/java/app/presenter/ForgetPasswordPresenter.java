/*
 * Covers a password reset that takes two calls. sendCode requests a verification code for a phone
 * number, and resetPassword sends the phone, a code and a new password. The password is hashed
 * with Md5Utils before it is put in the request bean. A successful reset is reported only through
 * view.showEmpty.
 */
package app.presenter;

import app.base.BasePresenter;
import app.school.view.LoadingView;
import com.blankj.utilcode.util.LogUtils;
import com.ralraria.huiyun.http.RxObserver;
import com.ralraria.huiyun.mvp.model.bean.HuiYunReqBean;
import util.Md5Utils;

public class ForgetPasswordPresenter extends BasePresenter< LoadingView > {
    
    public void sendCode( String phone ) {
        HuiYunReqBean reqBean = new HuiYunReqBean();
        reqBean.setPhone( phone );
        addSubscribe(apiService
                  .sendCode( reqBean ), new RxObserver< String >( view ) {
            // Success hides the progress indicator; on failure hideProgress runs after the base
            // error handling.
            @Override
            public void doNext( String result ) {
                LogUtils.i( "sendSuccess" );
                view.hideProgress();
            }
            
            @Override
            public void doError() {
                super.doError();
                LogUtils.i( "sendFail" );
                view.hideProgress();
            }
        } );
    }
    
    public void resetPassword( String phone, String pwd, String code ) {
        HuiYunReqBean reqBean = new HuiYunReqBean();
        reqBean.setPhone( phone );
        // Only the MD5 digest of pwd is placed in newPassword; the plain value is never set on the
        // bean.
        reqBean.setNewPassword( Md5Utils.md5( pwd ) );
        reqBean.setCode( code );
        addSubscribe(apiService
                  .forgetPwd( reqBean ), new RxObserver< String >( view ) {
            @Override
            public void doNext( String res ) {
                // The response string is ignored. Because doError is not overridden, a failed
                // reset goes only through RxObserver's default handling.
                view.showEmpty();
            }
        } );
    }
}

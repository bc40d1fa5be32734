/*
 * Sends a verification code to a phone number and checks a code against it, driving a
 * ListLoadingView. sendVerifyCode uses the same sendCode request as ForgetPasswordPresenter.
 * verifyCode sends the phone and code together.
 */
package app.presenter;

import app.base.BasePresenter;
import app.school.view.ListLoadingView;
import com.blankj.utilcode.util.LogUtils;
import com.ralraria.huiyun.http.RxObserver;
import com.ralraria.huiyun.mvp.model.bean.HuiYunReqBean;

public class VerifyCodePresenter extends BasePresenter< ListLoadingView > {
    
    public void sendVerifyCode( String phone ) {
        HuiYunReqBean reqBean = new HuiYunReqBean();
        reqBean.setPhone( phone );
        addSubscribe(apiService
                  .sendCode( reqBean ), new RxObserver< String >( view ) {
            @Override
            public void doNext( String result ) {
                LogUtils.i( "sendSuccess" );
                // Success calls hideLoading, while failure calls showLoading after the base error
                // handling.
                view.hideLoading();
            }
            
            @Override
            public void doError() {
                super.doError();
                LogUtils.i( "sendFail" );
                view.showLoading();
            }
        } );
    }
    
    public void verifyCode( String phone, String code ) {
        HuiYunReqBean reqBean = new HuiYunReqBean();
        reqBean.setPhone( phone );
        reqBean.setCode( code );
        addSubscribe(apiService
                  .verifyCode( reqBean ), new RxObserver< String >( view ) {
            @Override
            public void doNext( String result ) {
                LogUtils.i( "sendSuccess" );
                // A passed check calls onRefresh, and a failed one calls showListEmpty after the
                // base error handling. Both methods log the same "sendSuccess" and "sendFail"
                // texts, so the log lines alone do not show which call produced them.
                view.onRefresh();
            }
            
            @Override
            public void doError() {
                super.doError();
                LogUtils.i( "sendFail" );
                view.showListEmpty();
            }
        } );
    }
}

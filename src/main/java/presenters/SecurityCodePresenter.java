/*
 * Presenter for the code step of registration. sendCode fires the SMS request, and checkCode
 * verifies the typed code and moves on to the register page only on success.
 */
package presenters;

import app.base.BasePresenter;

import com.ralraria.huiyun.http.RxObserver;
import com.ralraria.huiyun.mvp.model.bean.HuiYunReqBean;

import contract.SecurityCodeView;

/**
 * Sends the SMS code to a phone and checks the code typed back.
 */
public class SecurityCodePresenter extends BasePresenter<SecurityCodeView> {

    public void sendCode(String phone) {
        HuiYunReqBean reqBean = new HuiYunReqBean();
        reqBean.setPhone(phone);
        addSubscribe(apiService
                .sendCode(reqBean), new RxObserver<String>(view) {
            // The reply is ignored. Only a failure has an effect, through RxObserver's own error
            // handling, since doError is not overridden.
            @Override
            public void doNext(String result) {
            }
        });
    }

    public void checkCode(String phone, String code) {
        HuiYunReqBean reqBean = new HuiYunReqBean();
        reqBean.setPhone(phone);
        reqBean.setCode(code);
        addSubscribe(apiService
                .verifyCode(reqBean), new RxObserver<String>(view, true) {
            @Override
            public void doNext(String result) {
                // There is no doError override, so a rejected code never opens the register page.
                view.openRegisterPage();
            }
        });
    }
}

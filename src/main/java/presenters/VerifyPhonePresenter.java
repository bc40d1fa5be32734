/*
 * Presenter for the first registration step that checks a phone and role with the backend.
 */
package presenters;

import app.base.BasePresenter;

import com.ralraria.huiyun.http.RxObserver;
import com.ralraria.huiyun.mvp.model.bean.HuiYunReqBean;

import contract.VerifyPhoneView;

/**
 * Asks whether a phone may still register with a role (3 parent, 4 principal, 5 teacher).
 */
public class VerifyPhonePresenter extends BasePresenter<VerifyPhoneView> {

    public void verifyPhone(String phone, int type) {
        HuiYunReqBean reqBean = new HuiYunReqBean();
        reqBean.setPhone(phone);
        // The role is sent as text, so 4 becomes "4".
        reqBean.setRoleId(String.valueOf(type));
        addSubscribe(apiService
                .verifyPhone(reqBean), new RxObserver<String>(view, true) {
            @Override
            public void doNext(String result) {
                // Success opens the code step; the reply text is not used.
                view.openSecurityCode();
            }

            @Override
            public void doError() {
                // On failure the view is told through onVerifyFailed and the code step is not
                // opened.
                view.onVerifyFailed();
            }
        });
    }
}

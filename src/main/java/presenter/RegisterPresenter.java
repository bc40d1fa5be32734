/*
 * Presenter for the registration form that sends one request and tells RegisterView whether it
 * worked.
 */
package presenter;

import app.base.BasePresenter;

import com.ralraria.huiyun.http.RxObserver;
import com.ralraria.huiyun.mvp.model.bean.HuiYunReqBean;

import util.Md5Utils;

import view.RegisterView;

/**
 * Registers a verified phone with a password (sent as its md5 digest) and a role.
 */
public class RegisterPresenter extends BasePresenter<RegisterView> {

    public void register(String phone, String pwd, int type) {
        HuiYunReqBean reqBean = new HuiYunReqBean();
        reqBean.setPhone(phone);
        reqBean.setPassword(Md5Utils.md5(pwd));
        // The role is sent as its decimal text, so type 3 becomes "3".
        reqBean.setRoleId(String.valueOf(type));
        addSubscribe(apiService
                .resister(reqBean), new RxObserver<Boolean>(view, true) {
            @Override
            public void doNext(Boolean registered) {
                // The Boolean body is not checked; any successful response leads to
                // onRegisterSuccess.
                view.onRegisterSuccess();
            }

            @Override
            public void doError() {
                view.onRegisterFailed();
            }
        });
    }
}

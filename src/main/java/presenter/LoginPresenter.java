/*
 * Presenter that turns the login form into one login call and reports the result back to
 * LoginView.
 */
package presenter;

import app.base.BasePresenter;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.ralraria.huiyun.http.RxObserver;
import com.ralraria.huiyun.mvp.model.bean.User;

import util.Md5Utils;

import view.LoginView;

/**
 * Logs in with the phone, password and role the view holds. The password goes as its md5 digest;
 * the signed-in user (with its tokens) is stored where the current login keeps it
 * (SP "sp_user_info").
 */
public class LoginPresenter extends BasePresenter<LoginView> {

    public void login() {
        addSubscribe(apiService
                .login(view.getPhone(), Md5Utils.md5(view.getPassword()), view.getType()), new RxObserver<User>(view, true) {
            @Override
            public void doNext(User user) {
                // The user is saved before onLoginSuccess, so code reached from the view already
                // finds the new user in storage.
                SPUtils.getInstance().put("sp_user_info", GsonUtils.toJson(user));
                view.onLoginSuccess(user);
            }

            @Override
            public void doError() {
                // This override does not call super.doError, so only the view's onRequestFailed
                // runs for a failed login.
                view.onRequestFailed();
            }
        });
    }
}

/*
 * Three getters hand the screen's input to its caller, and two callbacks carry the outcome back: a
 * User on success, or a failed request.
 */
package view;

import base.BaseView;

import com.ralraria.huiyun.mvp.model.bean.User;

/**
 * The older login screen as LoginPresenter sees it: the typed phone, password and chosen role
 * (3 parent, 4 principal, 5 teacher), and the login's outcome.
 */
public interface LoginView extends BaseView {

    String getPhone();

    String getPassword();

    int getType();

    void onLoginSuccess(User user);

    void onRequestFailed();
}

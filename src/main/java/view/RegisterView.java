/*
 * Seven callbacks tell the registration screen how each of its steps ended, from sending a code
 * through to the registration itself.
 */
package view;

import base.BaseView;

/**
 * The older registration screen as RegisterPresenter sees it.
 */
public interface RegisterView extends BaseView {

    void onRegisterSuccess();

    void onRegisterFailed();

    void onCardMatched();

    void onSendCodeFailed();

    void onStudentConfirmed();

    void onSendCodeSuccess();

    void onRequestFailed();
}

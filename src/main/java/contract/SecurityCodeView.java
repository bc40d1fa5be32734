/*
 * Calls from the SMS code presenter back into the registration code screen.
 */
package contract;

import base.BaseView;

/**
 * The SMS code step of registration as SecurityCodePresenter sees it.
 */
public interface SecurityCodeView extends BaseView {

    /** The code was accepted: on to the password. */
    void openRegisterPage();

    void onCountdownFinished();
}

/*
 * Results of the phone check that the presenter hands back to the first registration screen.
 */
package contract;

import base.BaseView;

/**
 * The first registration step as VerifyPhonePresenter sees it.
 */
public interface VerifyPhoneView extends BaseView {

    /** The phone may register with the chosen role: on to the SMS code. */
    void openSecurityCode();

    void onVerifyFailed();
}

/*
 * Extends BaseView with three callbacks through which the presenter reports how a password change
 * ended.
 */
package view;

import base.BaseView;

/**
 * The change-password screen as its presenter sees it.
 */
public interface ChangePwdView extends BaseView {

    void onChangeSuccess();

    void onChangeFailed();

    void onRequestFailed();
}

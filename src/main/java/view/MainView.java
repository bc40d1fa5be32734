/*
 * Callbacks that deliver the loaded User and the update info to the home, plus the two ways a load
 * can end without data.
 */
package view;

import base.BaseView;

import com.ralraria.huiyun.mvp.model.bean.UpdateBean;
import com.ralraria.huiyun.mvp.model.bean.User;

/**
 * The older home (mvp MainActivity) as its presenter sees it.
 */
public interface MainView extends BaseView {

    void onUserLoaded(User user);

    void onUpdateInfo(UpdateBean bean);

    /** No signed-in user is left: the screen goes to the login. */
    void onLoginExpired();

    void onRequestFailed();
}

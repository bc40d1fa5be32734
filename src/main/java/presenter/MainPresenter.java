/*
 * Presenter for the main screen that loads the current user and asks for update info, sending each
 * result to MainView.
 */
package presenter;

import app.base.BasePresenter;
import com.ralraria.huiyun.common.UserManager;
import com.ralraria.huiyun.http.RxObserver;
import com.ralraria.huiyun.mvp.model.bean.HuiYunReqBean;
import com.ralraria.huiyun.mvp.model.bean.UpdateBean;
import com.ralraria.huiyun.mvp.model.bean.User;

import view.MainView;

public class MainPresenter extends BasePresenter< MainView > {

    /**
     * Loads the signed-in user from the backend. Without a saved user the view goes to the login;
     * a session the backend no longer knows is handled by RxUtil.handleResult (logout to the login).
     */
    public void getUserInfo() {
        // Returning here means no request is made and onUserLoaded is not called; the view learns
        // of the missing user only through onLoginExpired.
        if ( UserManager.getInstance().getUser() == null ) {
            view.onLoginExpired();
            return;
        }
        addSubscribe( apiService.getUserInfo(), new RxObserver< User >( view ) {
            @Override
            public void doNext( User user ) {
                view.onUserLoaded( user );
            }
        } );
    }

    public void checkUpdate() {
        // Sends an empty request bean and passes the reply to onUpdateInfo unchanged. doError is
        // not overridden, so failures get only RxObserver's own handling.
        addSubscribe( apiService.checkGrade( new HuiYunReqBean() ), new RxObserver< UpdateBean >( view ) {
            @Override
            public void doNext( UpdateBean bean ) {
                view.onUpdateInfo( bean );
            }
        } );
    }
}

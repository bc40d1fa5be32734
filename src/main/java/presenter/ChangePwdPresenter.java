/*
 * Presenter for the password change screen. It builds the request, hands the call and its observer
 * to addSubscribe, and reports the outcome back to ChangePwdView.
 */
package presenter;

import app.base.BasePresenter;
import com.ralraria.huiyun.http.RxObserver;
import com.ralraria.huiyun.mvp.model.bean.HuiYunReqBean;

import util.Md5Utils;
import view.ChangePwdView;

public class ChangePwdPresenter extends BasePresenter< ChangePwdView > {

    /**
     * Changes the signed-in user's password; both passwords go as their Md5Utils.md5 digests. A
     * wrong old password is refused by the backend (its message is shown) and ends in onChangeFailed.
     */
    public void changePassword( String oldPwd, String newPwd ) {
        HuiYunReqBean reqBean = new HuiYunReqBean();
        reqBean.setOldPassword( Md5Utils.md5( oldPwd ) );
        reqBean.setNewPassword( Md5Utils.md5( newPwd ) );
        // The backend's String reply is not used; any successful response counts as a completed
        // change.
        addSubscribe( apiService.changePwd( reqBean ), new RxObserver< String >( view ) {
            @Override
            public void doNext( String result ) {
                view.onChangeSuccess();
            }

            @Override
            public void doError() {
                // super.doError runs first, so the base observer's own error handling happens
                // before the view is told the change failed.
                super.doError();
                view.onChangeFailed();
            }
        } );
    }
}

/*
 * Presenter for the profile screen. The avatar methods take the key of an already uploaded
 * picture, turn it into its served address with pictureUrl and send that to the backend, while
 * checkUpdate asks for version info. Results go to UserView. updateBabyAvatar also writes the new
 * address into the shared ApiConstants.avatar field before it tells the view.
 */
package presenter;

import app.base.BasePresenter;
import app.constant.ApiConstants;
import com.blankj.utilcode.util.SPUtils;
import com.ralraria.huiyun.http.RxObserver;
import com.ralraria.huiyun.mvp.model.bean.HuiYunReqBean;
import com.ralraria.huiyun.mvp.model.bean.UpdateBean;
import com.ralraria.huiyun.refactor.module.http.ApiServiceKt;

import contract.UserView;

public class UserPresenter extends BasePresenter< UserView > {

    /** An uploaded picture is served where the upload puts it: the host setting's oss/files/{key}. */
    private static String pictureUrl( String key ) {
        // Falls back to ApiServiceKt.HOST when no "sp_app_host" setting is stored. No separator is
        // added, so the host value must end with a slash: with key "k1.jpg" the result is the host
        // followed by "oss/files/k1.jpg".
        return SPUtils.getInstance().getString( "sp_app_host", ApiServiceKt.HOST ) + "oss/files/" + key;
    }

    /** Sets the uploaded picture (its upload key) as the signed-in user's avatar. */
    public void updateAvatar( String key ) {
        HuiYunReqBean reqBean = new HuiYunReqBean();
        reqBean.setHeadPortrait( pictureUrl( key ) );
        addSubscribe( apiService.updateAvatar( reqBean ), new RxObserver< String >( view ) {
            @Override
            public void doNext( String url ) {
                // The view receives the address the backend returns, not the one pictureUrl built.
                view.onAvatarUploaded( url );
            }
        } );
    }

    /** Sets the uploaded picture (its upload key) as the child's avatar. */
    public void updateBabyAvatar( String key, String studentId ) {
        HuiYunReqBean reqBean = new HuiYunReqBean();
        reqBean.setStudentId( studentId );
        reqBean.setHeadPortrait( pictureUrl( key ) );
        addSubscribe( apiService.updateBabyAvatar( reqBean ), new RxObserver< String >( view ) {
            @Override
            public void doNext( String url ) {
                // the selected child's avatar, as the home page keeps it
                ApiConstants.avatar = url;
                // The shared field is set first, so anything the view triggers already sees the
                // new avatar.
                view.onBabyAvatarUploaded( url );
            }
        } );
    }

    /** Asks for the newest app version. */
    public void checkUpdate() {
        // Same empty-bean request as in MainPresenter; the response is passed on unchanged.
        addSubscribe( apiService.checkGrade( new HuiYunReqBean() ), new RxObserver< UpdateBean >( view ) {
            @Override
            public void doNext( UpdateBean updateBean ) {
                view.onUpdateInfo( updateBean );
            }
        } );
    }
}

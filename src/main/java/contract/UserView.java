/*
 * Callbacks through which the user page's presenter reports avatar uploads, fetched update
 * information and failed requests back to the page.
 */
package contract;

import base.BaseView;

import com.ralraria.huiyun.mvp.model.bean.UpdateBean;

/**
 * The older user page (UserFragment) as its presenter sees it.
 */
public interface UserView extends BaseView {

    /** The user's new avatar link, as the backend stored it. */
    void onAvatarUploaded(String url);

    /** The child's new avatar link, as the backend stored it. */
    void onBabyAvatarUploaded(String url);

    void onUpdateInfo(UpdateBean updateBean);

    void onRequestFailed();
}

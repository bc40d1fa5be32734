package app.base;

import com.ralraria.huiyun.mvp.model.AppModel;

import base.BaseView;

/**
 * Base of the older UI's presenters: holds the attached view while its screen exists and the
 * older API's model.
 */
public abstract class BasePresenter<V extends BaseView> {

    protected V view;
    protected AppModel apiService = new AppModel();

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }
}

package app.base;

import base.BaseView;

/**
 * Base of the older UI's presenters: holds the attached view while its screen exists.
 */
public abstract class BasePresenter<V extends BaseView> {

    protected V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }
}

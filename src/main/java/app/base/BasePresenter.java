/*
 * Ties a presenter's network calls to its view's lifetime. Every call started through addSubscribe
 * joins one CompositeDisposable, and detachView clears that composite along with the view.
 * attachView must come before any call that needs the view.
 */
package app.base;

import base.ForbiddenListener;
import com.ralraria.huiyun.http.ResultData;
import com.ralraria.huiyun.http.RxObserver;
import com.ralraria.huiyun.http.RxUtil;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import com.ralraria.huiyun.mvp.model.AppModel;

import base.BaseView;

/**
 * Base of the older UI's presenters: holds the attached view while its screen exists and the
 * older API's model.
 */
public abstract class BasePresenter<V extends BaseView> {

    protected V view;
    protected AppModel apiService = new AppModel();
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        // Uses clear rather than dispose, so the same presenter can be attached again and still
        // take new calls.
        subscriptions.clear();
        view = null;
    }

    /** Runs an older-API call off the main thread and hands its unwrapped data to the observer. */
    protected <T> void addSubscribe(Observable<ResultData<T>> observable, RxObserver<T> observer) {
        // Read when the call starts. A view that is not a ForbiddenListener, or no view at all,
        // passes null.
        ForbiddenListener listener = view instanceof ForbiddenListener ? (ForbiddenListener) view : null;
        subscriptions.add(observable.compose(RxUtil.<ResultData<T>>io_main())
                .compose(RxUtil.<T>handleResult(listener))
                .subscribeWith(observer));
    }
}

/*
 * Provides static RxJava helpers for choosing threads and for unwrapping server replies. The
 * transformers move upstream work onto the io scheduler and deliver results either on the Android
 * main thread or on io, and timer reuses the main-thread variant. handleResult turns a stream of
 * ResultData envelopes into a stream of their payloads, and it succeeds only when retCode is 0.
 */
package com.ralraria.huiyun.http;

import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.ralraria.huiyun.common.UserManager;
import com.ralraria.huiyun.refactor.pages.activities.login.LoginActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import base.ForbiddenListener;
import manager.ActivityStack;
import app.ui.AppUtilsKt;

public class RxUtil {
    private RxUtil() {
        throw new IllegalStateException("you can't instantiate me!");
    }

    /**
     * The observer gets one value on the main thread about s seconds after it subscribes, then
     * completion.
     */
    public static void timer(long s, Observer<Long> observer) {
        Observable.timer(s, TimeUnit.SECONDS)
                .compose(RxUtil.io_main())
                .subscribe(observer);
    }

    public static <T> ObservableTransformer<T, T> all_io() {
        return (Observable<T> upstream) -> upstream.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }


    public static <T> ObservableTransformer<T, T> io_main() {
        return (Observable<T> upstream) -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<ResultData<T>, T> handleResult(ForbiddenListener listener) {
        return (Observable<ResultData<T>> upstream) ->
                upstream.flatMap((ResultData<T> tResultData) -> {
                            // On a zero code, a null data field is replaced with retMsg through an
                            // unchecked cast, so a ResultData<String> that has no data yields its
                            // message text.
                            if (tResultData.retCode == 0) {
                                if (null == tResultData.data){
                                    tResultData.data = (T) tResultData.retMsg;
                                }
                                return createData(tResultData.data);
                            } else if (tResultData.retCode == 2003) {
                                // session no longer valid: clear the user and go back to login
                                UserManager.getInstance().clearSession(Utils.getApp());
                                // The top activity is removed from the stack before LoginActivity
                                // is started from it and before it is finished.
                                ActivityStack.getInstance().removeActivity(ActivityUtils.getTopActivity().getClass());
                                ActivityUtils.getTopActivity().startActivity(new Intent(ActivityUtils.getTopActivity(), LoginActivity.class));
                                ActivityUtils.getTopActivity().finish();
                                if (tResultData.retMsg != null) {
                                    AppUtilsKt.showToast(tResultData.retMsg);
                                }
                            } else if (tResultData.retCode == 403) {
                                // The listener is optional. With null no callback runs, but the
                                // stream still errors below.
                                if (listener != null) {
                                    listener.onForbidden();
                                }
                            } else if (tResultData.retCode == -1) {
                                // A code of -1 errors with an empty message instead of retMsg.
                                return Observable.error(new HostServiceException(""));
                            }

                            // Every non-zero code ends here or on the line above, so 2003 and 403
                            // still end the stream with an error after their side effects.
                            return Observable.error(new HostServiceException(tResultData.retMsg));
                        }
                );
    }


    private static <T> Observable<T> createData(final T t) {
        // Emits t once and then completes. An exception thrown by the downstream onNext goes to
        // onError instead.
        return Observable.create(subscriber -> {
            try {
                subscriber.onNext(t);
                subscriber.onComplete();
            } catch (Exception e) {
                subscriber.onError(e);
            }
        });
    }

}

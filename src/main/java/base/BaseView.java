/*
 * RxObserver starts and ends a call's loading through these two methods.
 */
package base;

/**
 * A screen of the older UI as its presenter sees it.
 */
public interface BaseView {

    void showLoading();

    void hideLoading();
}

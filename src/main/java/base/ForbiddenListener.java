/*
 * BasePresenter passes a view that implements this into RxUtil.handleResult.
 */
package base;

/**
 * Told when the older API answers 403 (forbidden).
 */
public interface ForbiddenListener {
    void onForbidden();
}

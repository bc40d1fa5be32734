/*
 * View contract to show or hide progress and to show an empty state.
 */
package app.school.view;

import base.BaseView;

public interface LoadingView extends BaseView {
    void showProgress();

    void hideProgress();

    void showEmpty();
}

/*
 * View contract for list screens: show or hide loading, refresh, and empty state.
 */
package app.school.view;

import base.BaseView;

public interface ListLoadingView extends BaseView {
    void hideLoading();

    void onRefresh();

    void showListEmpty();

    void showLoading();
}

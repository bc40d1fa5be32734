/*
 * View contract showing all student names, selected names, or an empty state.
 */
package app.school.view;

import base.BaseView;

import java.util.List;

public interface StudentNameListView extends BaseView {
    void showEmptyNames();

    void showSelectedNames(List<String> list);

    void showStudentNames(List<String> list);
}

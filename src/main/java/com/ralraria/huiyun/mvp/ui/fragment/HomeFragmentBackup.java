/*
 * Builds a home screen whose side drawer, header labels and first load depend on the signed-in
 * user's role id. It records the chosen school, class or child in static ApiConstants fields for
 * other code to read. initViews reads the user once, gives the drawer one of three adapters and
 * asks the presenter for that role's list. The presenter answers through showSchools, showClasses
 * or showBabies, which make the first entry the default. Drawer taps then overwrite the same
 * ApiConstants fields, and the header buttons open activities chosen by role.
 */
package com.ralraria.huiyun.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;

import com.ralraria.huiyun.R;
import com.ralraria.huiyun.base.BaseFragmentBackup;
import com.ralraria.huiyun.common.UserManager;
import com.ralraria.huiyun.mvp.model.bean.BabyBean;
import com.ralraria.huiyun.mvp.model.bean.ClassBean;
import com.ralraria.huiyun.mvp.model.bean.SchoolBean;
import com.ralraria.huiyun.mvp.model.bean.User;
import com.ralraria.huiyun.mvp.ui.activity.AttendanceForParentActivity;
import com.ralraria.huiyun.mvp.ui.activity.AttendanceForTeacherActivity;
import com.ralraria.huiyun.mvp.ui.activity.AttendanceOverViewActivity;
import com.ralraria.huiyun.mvp.ui.activity.InputActivity;
import com.ralraria.huiyun.mvp.ui.activity.VideoListActivity_backup;
import com.ralraria.huiyun.mvp.ui.adapter.BabyAdapter;
import com.ralraria.huiyun.mvp.ui.adapter.HomeClassAdapter;
import com.ralraria.huiyun.mvp.ui.adapter.SchoolAdapter;
import com.ralraria.huiyun.widget.CircleImageView;
import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

import app.constant.ApiConstants;

import app.presenter.BabyClassPresenter;

import app.school.view.SchoolClassView;

public class HomeFragmentBackup extends BaseFragmentBackup<BabyClassPresenter>
        implements SchoolClassView
{
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.avatar)
    CircleImageView avatar;
    @BindView(R.id.more)
    ImageView moreView;
    @BindView(R.id.left_drawer)
    ListView leftDrawer;
    @BindView(R.id.name)
    TextView nameView;
    @BindView(R.id.title)
    TextView classView;
    @BindView(R.id.attendance)
    ImageView attendanceView;
    @BindView(R.id.video)
    ImageView videoView;
    @BindView(R.id.iv_input)
    ImageView ivInput;
    private boolean isParent = false;
    /**
     * Only one of these three adapters is created, chosen by role id in initViews, and the other
     * two stay null. Any code that touches an adapter must therefore run only under the same role
     * id that created it.
     */
    private BabyAdapter babyAdapter;
    private HomeClassAdapter classAdapter;
    private SchoolAdapter schoolAdapter;

    public static HomeFragmentBackup newInstance()
    {
        return new HomeFragmentBackup();
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_home_backup;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // initViews dereferences every bound view field, so the views must already be bound when
        // this runs.
        initViews();
    }

    private void initViews()
    {
        // Needs a logged-in user with a non-null role id, since neither getUser() nor getRoleId()
        // is checked. The drawer click lambda below captures this same User object.
        User user = UserManager.getInstance().getUser();
        isParent = user.getRoleId().equals("3");
        // ImmersionBar offsets the drawer list so its first row is not drawn under the status bar.
        ImmersionBar.with(this).titleBar(leftDrawer).init();
        moreView.setOnClickListener(this::openDrawer);
        // Role "4" shows the input button and the name label, which holds the school name. Roles
        // "5" and "3" hide both and show the class or child name in the title label instead. Any
        // other role id leaves the drawer without an adapter and loads nothing.
        switch (user.getRoleId())
        {
            case "4":
                ivInput.setVisibility(View.VISIBLE);
                nameView.setVisibility(View.VISIBLE);
                classView.setVisibility(View.INVISIBLE);
                schoolAdapter = new SchoolAdapter(getContext());
                leftDrawer.setAdapter(schoolAdapter);
                // The result arrives later in showSchools; until then the drawer is empty and
                // ApiConstants keeps whatever school it held before.
                presenter.loadSchool(user.getPersonId());
                break;
            case "5":
                ivInput.setVisibility(View.GONE);
                nameView.setVisibility(View.INVISIBLE);
                classView.setVisibility(View.VISIBLE);
                classAdapter = new HomeClassAdapter(getContext());
                leftDrawer.setAdapter(classAdapter);
                presenter.loadClassesForTeacher(user.getPersonId());
                break;
            case "3":
                ivInput.setVisibility(View.GONE);
                nameView.setVisibility(View.INVISIBLE);
                classView.setVisibility(View.VISIBLE);
                babyAdapter = new BabyAdapter(getContext());
                leftDrawer.setAdapter(babyAdapter);
                presenter.loadBabies(user.getPersonId());
                break;
        }
        // Passes the captured user so the handler switches on the same role id that chose the
        // adapter, which keeps it from reaching one of the null adapters.
        leftDrawer.setOnItemClickListener((parent, itemView, position, id) ->
            onDrawerItemClick(user, parent, itemView, position, id)
        );
        attendanceView.setOnClickListener(this::onAttendanceClick);
        videoView.setOnClickListener(this::onVideoClick);
        ivInput.setOnClickListener(this::onInputClick);
    }

    private void openDrawer(View view)
    {
        if (!drawerLayout.isDrawerOpen(leftDrawer))
        {
            drawerLayout.openDrawer(leftDrawer);
        }
    }

    private void onDrawerItemClick(User user, AdapterView<?> parent, View itemView,
                                   int position, long id)
    {
        // Marks the tapped row, copies its ids into ApiConstants and closes the drawer. Only that
        // role's fields are written: picking a school leaves classId and studentId as they were,
        // and picking a class leaves studentId as it was. Taps under any other role id do nothing.
        switch (user.getRoleId())
        {
            case "4":
                schoolAdapter.setSelectedPosition(position);
                SchoolBean schoolBean = schoolAdapter.getItem(position);
                ApiConstants.schoolId = schoolBean.getId();
                ApiConstants.schoolName = schoolBean.getName();
                drawerLayout.closeDrawer(leftDrawer);
                nameView.setText(schoolBean.getName());
                break;
            case "5":
                classAdapter.setSelectedPosition(position);
                ClassBean classBean = classAdapter.getItem(position);
                ApiConstants.classId = classBean.getId();
                ApiConstants.schoolId = classBean.getSchoolId();
                classView.setText(classBean.getName());
                drawerLayout.closeDrawer(leftDrawer);
                break;
            case "3":
                babyAdapter.setSelectedPosition(position);
                BabyBean babyBean = babyAdapter.getItem(position);
                ApiConstants.studentId = babyBean.getId();
                ApiConstants.classId = babyBean.getClassId();
                ApiConstants.schoolId = babyBean.getSchoolId();
                ApiConstants.avatar = babyBean.getHeadPortrait();
                classView.setText(babyBean.getName());
                drawerLayout.closeDrawer(leftDrawer);
                break;
        }
    }

    private void onAttendanceClick(View view)
    {
        // Re-reads the current user rather than the one captured in initViews, so the target
        // activity follows the role at click time. A role id other than "3", "4" or "5" starts
        // nothing.
        User user = UserManager.getInstance().getUser();
        Intent intent;
        switch (user.getRoleId())
        {
            case "4":
                intent = new Intent(getContext(), AttendanceOverViewActivity.class);
                startActivity(intent);
                break;
            case "5":
                intent = new Intent(getContext(), AttendanceForTeacherActivity.class);
                startActivity(intent);
                break;
            case "3":
                intent = new Intent(getContext(), AttendanceForParentActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void onVideoClick(View view)
    {
        Intent intent = new Intent(getContext(), VideoListActivity_backup.class);
        startActivity(intent);
    }

    private void onInputClick(View view)
    {
        // The input button is GONE for every role except "4", so only that role can tap it.
        startActivity(new Intent(getContext(), InputActivity.class));
    }

    @Override
    protected BabyClassPresenter createPresenter()
    {
        return new BabyClassPresenter();
    }

    @Override
    public void showBabies(List<BabyBean> beans)
    {
        // An empty list changes nothing, so the title and the previous child, class and school ids
        // in ApiConstants stay as they were. Otherwise the first child becomes the default,
        // writing the same fields a drawer tap on row 0 would write.
        if (beans.size() > 0)
        {
            BabyBean babyBean = beans.get(0);
            ApiConstants.studentId = babyBean.getId();
            ApiConstants.schoolId = babyBean.getSchoolId();
            ApiConstants.avatar = babyBean.getHeadPortrait();
            ApiConstants.classId = babyBean.getClassId();
            classView.setText(babyBean.getName());
            babyAdapter.setItems(beans);
            babyAdapter.setSelectedPosition(0);
        }
    }

    @Override
    public void showClasses(List<ClassBean> beans)
    {
        // Works like showBabies for classes: the first class's id and school id become the
        // defaults and row 0 is highlighted, while an empty list leaves everything unchanged.
        if (beans.size() > 0)
        {
            ClassBean classBean = beans.get(0);
            ApiConstants.schoolId = classBean.getSchoolId();
            ApiConstants.classId = classBean.getId();
            classView.setText(classBean.getName());
            classAdapter.setClasses(beans);
            classAdapter.setSelectedPosition(0);
        }
    }

    @Override
    public void showSchools(List<SchoolBean> beans)
    {
        // The first school fills the name label, which is the visible header for this role. An
        // empty list leaves the previous school in ApiConstants.
        if (beans.size() > 0)
        {
            SchoolBean schoolBean = beans.get(0);
            ApiConstants.schoolId = schoolBean.getId();
            ApiConstants.schoolName = schoolBean.getName();
            nameView.setText(schoolBean.getName());
            schoolAdapter.setSchools(beans);
            schoolAdapter.setSelectedPosition(0);
        }
    }

    @Override
    public void hideLoading() {

    }
}

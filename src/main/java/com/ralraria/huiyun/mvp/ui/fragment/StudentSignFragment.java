/*
 * Shows today's sign-in state for the class in ApiConstants.classId as two four-column grids, one
 * of students already signed and one of students not signed. Tapping an unsigned student shows the
 * loading dialog and asks SignPresenter to sign them. Tapping a signed student asks for
 * confirmation and then cancels the sign by its check id. showSignResult refills both grids and
 * closes the loading dialog, while showSignEmpty and showSignError request today's list again.
 */
package com.ralraria.huiyun.mvp.ui.fragment;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralraria.huiyun.R;
import com.ralraria.huiyun.base.BaseFragmentBackup;
import com.ralraria.huiyun.mvp.model.bean.StudentSignBean;
import com.ralraria.huiyun.mvp.ui.adapter.StudentSignAdapter;
import com.ralraria.huiyun.mvp.ui.adapter.StudentUnSignAdapter;

import io.iotex.core.base.widget.LoadingDialog;

import app.presenter.SignPresenter;
import app.school.view.StudentSignListView;

import app.constant.ApiConstants;

import util.DateUtils;

public class StudentSignFragment extends BaseFragmentBackup<SignPresenter> implements StudentSignListView {
    @BindView(R.id.rv_sign)
    RecyclerView signRecyclerView;
    @BindView(R.id.rv_un_sign)
    RecyclerView unSignRecyclerView;
    private StudentSignAdapter signAdapter;
    private StudentUnSignAdapter unSignAdapter;
    /**
     * Created in initView; shown only for sign requests and closed by showSignResult or
     * hideLoading.
     */
    private LoadingDialog loadingDialog;


    //签到
    private void onUnSignItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The unsigned list is not changed here; it is replaced when the reloaded result arrives.
        StudentSignBean.CheckedListDTO item = unSignAdapter.getItem(position);
        loadingDialog.show();
        presenter.sign(item.getId());
    }

    //取消签到按钮点击
    private void onCancelSignConfirm(int position, DialogInterface dialogInterface, int i) {
        StudentSignBean.CheckedListDTO item = signAdapter.getItem(position);
        // Nothing is sent for a missing item or an empty check id, and no loading dialog is shown
        // for a cancel.
        if (item != null && !item.getCheckId().isEmpty()) {
            presenter.cancelCheck(item.getCheckId());
        }
    }


    private static void onCancelSignNegative(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    /**
     * A new dialog is built per tap, and the tapped position is captured so the confirm handler
     * reads that same row.
     */
    private void showCancelSignDialog(BaseQuickAdapter adapter, View view, int position) {
        new AlertDialog.Builder(getContext())
                .setTitle("是否取消签到")
                .setPositiveButton("确定", (dialogInterface, i) -> onCancelSignConfirm(position, dialogInterface, i))
                .setNegativeButton("取消",(dialogInterface, i) -> onCancelSignNegative(dialogInterface,i)).create().show();
    }

    public static StudentSignFragment newInstance() {
        return new StudentSignFragment();
    }


    /**
     * Called by SignPresenter after a sign or a cancelled sign: today's list is requested once more.
     */
    @Override
    public void showSignEmpty() {
        presenter.loadSignList(ApiConstants.classId, DateUtils.getCurrentDate());
    }

    @Override
    public void showSignResult(StudentSignBean result) {
        // Both grids are replaced from the same result.
        signAdapter.setNewData(result.getCheckedList());
        unSignAdapter.setNewData(result.getNotCheckedList());
        loadingDialog.dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_student_sign;
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    @Override
    protected void initView() {
        super.initView();
        signRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        unSignRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        unSignAdapter = new StudentUnSignAdapter();
        unSignAdapter.bindToRecyclerView(unSignRecyclerView);
        signAdapter = new StudentSignAdapter();
        signAdapter.bindToRecyclerView(signRecyclerView);
        presenter.loadSignList(ApiConstants.classId, DateUtils.getCurrentDate());
        loadingDialog = new LoadingDialog(requireContext());

        // Listeners are set once both adapters exist; the unsigned grid signs and the signed grid
        // offers cancelling.
        unSignAdapter.setOnItemClickListener((adapter, view, position) -> onUnSignItemClick(adapter, view, position));
        signAdapter.setOnItemClickListener((adapter, view, position) -> showCancelSignDialog(adapter, view, position));
    }

    /**
     * Not called by SignPresenter; today's list is requested once more.
     */
    @Override
    public void showSignError() {
        presenter.loadSignList(ApiConstants.classId, DateUtils.getCurrentDate());
    }

    @Override
    protected SignPresenter createPresenter() {
        return new SignPresenter();
    }
}

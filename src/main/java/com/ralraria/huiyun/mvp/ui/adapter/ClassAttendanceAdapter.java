/*
 * Supplies item_student_sign rows for a page of class attendance entries. convert sets no views,
 * so every row shows only the layout's own content.
 */
package com.ralraria.huiyun.mvp.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralraria.huiyun.R;
import com.ralraria.huiyun.mvp.model.bean.ClassAttendanceBean;

public class ClassAttendanceAdapter extends BaseQuickAdapter<ClassAttendanceBean.PageInfoBean.ListBean, BaseViewHolder> {


    public ClassAttendanceAdapter() {
        super(R.layout.item_student_sign);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ClassAttendanceBean.PageInfoBean.ListBean item) {

    }
}

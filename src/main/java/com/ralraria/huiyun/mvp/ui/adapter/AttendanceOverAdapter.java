/*
 * Renders one attendance-summary record per row: the rate text, the name, a headcount line and a
 * progress bar. The name view is first reset to the normal grey style. Only when both the total
 * and checked counts are nonzero do levels 0 and 1 restyle it and tint the bar. The bar's progress
 * is set from getRate on every path.
 */
package com.ralraria.huiyun.mvp.ui.adapter;

import android.content.res.ColorStateList;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralraria.huiyun.R;
import com.ralraria.huiyun.mvp.model.bean.AttendanceOverBean;

public class AttendanceOverAdapter extends BaseQuickAdapter<AttendanceOverBean.RecordsDTO, BaseViewHolder> {

    public AttendanceOverAdapter() {
        super(R.layout.item_attendance_over);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, AttendanceOverBean.RecordsDTO recordsDTO) {
        baseViewHolder.setText(R.id.tv_number, recordsDTO.getAttendanceRate());
        baseViewHolder.setText(R.id.tv_attendance_name, recordsDTO.getName());
        ProgressBar bar = baseViewHolder.getView(R.id.progress_bar);
        TextView tvName = baseViewHolder.getView(R.id.tv_attendance_name);

        // The reset comes before the checks, so every row starts from the default style. Levels
        // other than 0 and 1 keep that style.
        tvName.setTextColor(ContextCompat.getColor(mContext, R.color.color_323232));
        tvName.setBackgroundResource(R.drawable.bg_normal);

        // For example, 30 total and 28 checked give "人数30人，出勤28人".
        baseViewHolder.setText(R.id.tv_number_student, "人数" + recordsDTO.getStudentTotalNum() + "人，出勤" + recordsDTO.getStudentCheckedNum() + "人");
        // A zero in either count keeps the plain style. The bar tint is not touched on this path,
        // so the bar keeps whatever tint it already had.
        if (recordsDTO.getStudentCheckedNum() == 0 || recordsDTO.getStudentTotalNum() == 0) {
            tvName.setTextColor(ContextCompat.getColor(mContext, R.color.color_323232));
            tvName.setBackgroundResource(R.drawable.bg_normal);
        } else {
            // Level 0 uses bg_middle with a color_FEB500 tint, and level 1 uses bg_low with a
            // color_06B354 tint. Both set white text.
            switch (recordsDTO.getLevel()) {
                case 0:
                    tvName.setTextColor(ContextCompat.getColor(mContext, R.color.color_fff));
                    tvName.setBackgroundResource(R.drawable.bg_middle);
                    bar.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.color_FEB500)));
                    break;
                case 1:
                    tvName.setTextColor(ContextCompat.getColor(mContext, R.color.color_fff));
                    tvName.setBackgroundResource(R.drawable.bg_low);
                    bar.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.color_06B354)));
                    break;
            }
        }
        LogUtils.i("rate--" + recordsDTO.getRate());
        if (recordsDTO.getAttendanceRate().contains("%")) {
        }
        // getRate is passed as is, and setProgress clamps it to the bar's range.
        bar.setProgress(recordsDTO.getRate());
    }
}

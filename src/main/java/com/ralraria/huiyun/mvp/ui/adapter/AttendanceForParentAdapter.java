/*
 * Fills an item_student_sign row for one day of a child's attendance. Status 0 shows a grey
 * unsigned state with the date and temperature cleared. Status 1 shows the check time, the
 * temperature with a ℃ suffix, and a green state. Every row also gets a day-and-week label.
 */
package com.ralraria.huiyun.mvp.ui.adapter;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralraria.huiyun.R;
import com.ralraria.huiyun.mvp.model.bean.AttendanceBeanForParent;

import util.DateUtils;

public class AttendanceForParentAdapter extends BaseQuickAdapter<AttendanceBeanForParent, BaseViewHolder> {

    public AttendanceForParentAdapter() {
        super(R.layout.item_student_sign);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, AttendanceBeanForParent listBean) {
        // Status 0 blanks the date and temperature, so a reused row shows none of another day's
        // values.
        if (listBean.getStatus() == 0) {
            baseViewHolder.setText(R.id.tv_sign_state, "未签到");
            baseViewHolder.setTextColor(R.id.tv_sign_state, ContextCompat.getColor(mContext, R.color.color_999));
            baseViewHolder.setText(R.id.tv_sign_date, "");
            baseViewHolder.setText(R.id.tv_sign_temperature, "");
        }
        // This is checked separately from status 0, so any status other than 0 or 1 changes none
        // of the three state views.
        if (listBean.getStatus() == 1) {
            baseViewHolder.setText(R.id.tv_sign_state, "已签到");
            baseViewHolder.setText(R.id.tv_sign_date, listBean.getCheckTime());
            // A null temperature is shown as empty rather than concatenated. A temperature of 36.5
            // is shown as "36.5℃".
            if (listBean.getTemperature() == null) {
                baseViewHolder.setText(R.id.tv_sign_temperature, "");
            } else {
                baseViewHolder.setText(R.id.tv_sign_temperature, listBean.getTemperature() + "℃");
            }
            baseViewHolder.setTextColor(R.id.tv_sign_state, ContextCompat.getColor(mContext, R.color.color_2BB15B));
        }
        // Runs for every status. For example, day 5 gives "5 日 " followed by DateUtils.getWeekName
        // of the week.
        baseViewHolder.setText(R.id.tv_name, listBean.getDay() +" 日 " + DateUtils.getWeekName(listBean.getWeek()));
    }
}

/*
 * Binds a class member's sign-in record to an item_student_sign row, deciding signed or unsigned
 * from the check time alone. Signed rows show the time, an optional temperature and a green state.
 * Unsigned rows show a grey state with both fields cleared.
 */
package com.ralraria.huiyun.mvp.ui.adapter;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralraria.huiyun.R;
import com.ralraria.huiyun.mvp.model.bean.StudentSignBean;

public class AttendanceRecordsAdapter extends BaseQuickAdapter<StudentSignBean.CheckedListDTO, BaseViewHolder> {

    public AttendanceRecordsAdapter() {
        super(R.layout.item_student_sign);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, StudentSignBean.CheckedListDTO checkedListDTO) {
        // A null check time and an empty one both count as not signed, and status is never
        // consulted.
        boolean noSign = checkedListDTO.getCheckTime() == null || checkedListDTO.getCheckTime().isEmpty();
        if (noSign) {
            baseViewHolder.setText(R.id.tv_sign_state, "未签到");
            baseViewHolder.setTextColor(R.id.tv_sign_state, ContextCompat.getColor(mContext, R.color.color_999));
            baseViewHolder.setText(R.id.tv_sign_date, "");
            baseViewHolder.setText(R.id.tv_sign_temperature, "");
        } else {
            baseViewHolder.setText(R.id.tv_sign_state, "已签到");
            baseViewHolder.setText(R.id.tv_sign_date, checkedListDTO.getCheckTime());
            // The temperature is shown with no unit suffix; String.valueOf(36.5) gives "36.5". A
            // null temperature clears the view instead.
            if (checkedListDTO.getTemperature() != null) {
                baseViewHolder.setText(R.id.tv_sign_temperature, String.valueOf(checkedListDTO.getTemperature()));
            } else {
                baseViewHolder.setText(R.id.tv_sign_temperature, "");
            }
            baseViewHolder.setTextColor(R.id.tv_sign_state, ContextCompat.getColor(mContext, R.color.color_2BB15B));
        }
        // The name is set on every row, signed or not.
        baseViewHolder.setText(R.id.tv_name, checkedListDTO.getName());
    }
}

/*
 * Dialog for adding or editing one card number. A null or blank initial number opens it in add
 * mode. Otherwise the field is prefilled, the title switches to edit mode and the delete action is
 * shown. Confirm and delete both read the current field text, reject blank text with a toast, and
 * pass the text on to onSaveCallback or onDeleteCallback. Neither button dismisses the dialog, so
 * the code that sets the callbacks must do that.
 */
package com.ralraria.huiyun.refactor.widget

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.ui.showToast
import com.ralraria.huiyun.R
import io.iotex.core.base.widget.BaseDialog

class EditCardDialog(
    context: Context,
    cardNo: String? = null
) : BaseDialog(context, R.layout.dialog_edit_card) {

    private val tvTitle = findView<TextView>(R.id.ecd_title)
    private val mEtContent = findView<EditText>(R.id.ecd_content)
    private val mTvDelete = findView<TextView>(R.id.ecd_delete)
    private val mTvConfirm = findView<TextView>(R.id.tv_confirm)
    private val mIvClose = findView<ImageView>(R.id.iv_close)

    /**
     * Both callbacks are assigned after construction. While one is null, its button only runs the
     * blank check.
     */
    var onSaveCallback: ((String) -> Unit)? = null
    var onDeleteCallback: ((String) -> Unit)? = null

    init {
        if (cardNo.isNullOrBlank()) {
            tvTitle.text = "新增考勤卡号"
        } else {
            mEtContent.setText(cardNo)
            tvTitle.text = "编辑考勤卡号"
            // The delete action is made visible only on this edit-mode path.
            mTvDelete.visibility = View.VISIBLE
        }
        mIvClose.setOnClickListener {
            dismiss()
        }
        mTvConfirm.setOnClickListener {
            val content = mEtContent.text.toString()
            if (content.isBlank()) {
                showToast("请输入考勤卡号")
                return@setOnClickListener
            }
            onSaveCallback?.invoke(content)
        }

        // Delete passes the field's current text, not the original cardNo. If the user edited the
        // field first, the callback gets the edited value.
        mTvDelete.setOnClickListener {
            val content = mEtContent.text.toString()
            if (content.isBlank()) {
                showToast("请输入考勤卡号")
                return@setOnClickListener
            }
            onDeleteCallback?.invoke(content)
        }
    }
}

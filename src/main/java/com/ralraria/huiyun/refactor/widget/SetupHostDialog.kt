/*
 * Lets the user enter a server host and saves it under the sp_app_host key in SPUtils' default
 * preferences. The dialog dismisses only on valid input.
 */
package com.ralraria.huiyun.refactor.widget

import android.content.Context
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.SPUtils
import com.ralraria.huiyun.R

import io.iotex.core.base.widget.BaseDialog

import app.ui.showToast

/**
 * Description: Set up a custom host dialog
 */
class SetupHostDialog(context: Context) : BaseDialog(
    context,
    R.layout.dialog_setup_host
) {

    private val mEtContent: EditText = findView(R.id.et_content)
    private val mTvConfirm: TextView = findView(R.id.bt_confirm)
    private val mIvClose: ImageView = findView(R.id.iv_close)


    init {

        mIvClose.setOnClickListener { dismiss() }

        mTvConfirm.setOnClickListener {
            val text = mEtContent.text.toString().trim()
            if (text.startsWith("http://") || text.startsWith("https://")) {
                if (!text.endsWith("/")) {
                    SPUtils.getInstance().put("sp_app_host", "$text/")
                } else {
                    SPUtils.getInstance().put("sp_app_host", text)
                }
                dismiss()
            } else {
                showToast("host\u8f93\u5165\u9519\u8bef")
            }

        }
    }


}

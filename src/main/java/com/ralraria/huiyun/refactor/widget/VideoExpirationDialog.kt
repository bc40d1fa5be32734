/*
 * Shows a notice that cannot be dismissed by touching outside. The confirm button does nothing
 * until setPositiveButton sets a listener that runs the callback and then dismisses.
 */
package com.ralraria.huiyun.refactor.widget

import android.content.Context
import android.widget.TextView

import com.ralraria.huiyun.R

import io.iotex.core.base.widget.BaseDialog

/**
 * Description: Prompt dialog of video cloud storage expiration
 */
class VideoExpirationDialog(context: Context) :
    BaseDialog(context, R.layout.dialog_video_expiration) {

    private val mTvConfirm: TextView = findView(R.id.bt_confirm)

    init {
        cancellableOnTouchOutside(false)
    }


    fun setPositiveButton(callback: (() -> Unit)? = null) = apply {
        mTvConfirm.setOnClickListener {
            callback?.invoke()
            dismiss()
        }
    }
}

/*
 * Builds a prompt dialog whose title, body, cancel button, confirm action and cancellability are
 * set through chained calls, each returning the same dialog via apply. The close icon and the
 * cancel button only dismiss. The confirm button does nothing until setPositiveButton installs a
 * listener that runs the callback and then dismisses.
 */
package com.ralraria.huiyun.refactor.widget

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralraria.huiyun.R

import io.iotex.core.base.widget.BaseDialog

import app.ui.setVisible

/**
 * Description: A dialog that displays several prompt messages.
 */
class PromptDialog(context: Context) : BaseDialog(context, R.layout.dialog_prompt) {

    private val mTvTitle: TextView = findView(R.id.tv_title)
    private val mTvContent: TextView = findView(R.id.tv_content)
    private val mTvCancel: TextView = findView(R.id.bt_cancel)
    private val mTvConfirm: TextView = findView(R.id.bt_confirm)
    private val mIvClose: ImageView = findView(R.id.iv_close)

    init {
        mIvClose.setOnClickListener { dismiss() }

        mTvCancel.setOnClickListener { dismiss() }

    }

    /**
     * Set the title content of the prompt window
     */
    fun setTitle(title: String) = apply { mTvTitle.text = title }


    /**
     * Set the content of the prompt window
     */
    fun setContent(content: String) = apply { mTvContent.text = content }

    /**
     * 是否有【取消】按钮
     */
    fun setNegativeButton(b: Boolean) = apply { if (b) mTvCancel.setVisible() }


    /**
     * Replaces any earlier confirm listener. A null callback still leaves a button that dismisses.
     */
    fun setPositiveButton(callback: (() -> Unit)? = null) = apply {
        mTvConfirm.setOnClickListener {
            callback?.invoke()
            dismiss()
        }
    }

    /**
     * Ties touch-outside cancelling to the close icon: true keeps both, false hides the icon and
     * turns touch-outside cancelling off.
     */
    fun setCancellable(b: Boolean = true) = apply {
        cancellableOnTouchOutside(b)
        mIvClose.visibility = if (b) View.VISIBLE else View.GONE
    }
}

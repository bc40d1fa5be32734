/*
 * Dialog showing a text body with a close icon and a confirm button, set up through chained
 * setters that each return the dialog. Confirm runs the optional callback and then dismisses.
 * Close only dismisses.
 */
package com.ralraria.huiyun.refactor.widget

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralraria.huiyun.R
import io.iotex.core.base.widget.BaseDialog

class PrivacyContractDialog(context: Context) : BaseDialog(context, R.layout.dialog_privacy_contract) {

	private val mTvContent = findView<TextView>(R.id.tv_privacy_content)
	private val mTvConfirm = findView<TextView>(R.id.tv_confirm)
	private val mIvClose = findView<ImageView>(R.id.iv_close)

	init {
		mIvClose.setOnClickListener {
			dismiss()
		}
	}

	/**
	 * Passing false both turns off outside-touch cancelling and hides the close icon, which leaves
	 * confirm as the dialog's own exit. The default is true.
	 */
	fun setCancellable(cancellable: Boolean = true) = apply {
		cancellableOnTouchOutside(cancellable)
		mIvClose.setVisibility(if (cancellable) View.VISIBLE else View.GONE)
	}

	fun setContent(content: String) = apply {
		mTvContent.text = content
	}

	/**
	 * Until this is called, this class sets no click listener on the confirm view.
	 */
	fun setPositiveButton(callback: (() -> Unit)? = null) = apply {
		mTvConfirm.setOnClickListener {
			callback?.invoke()
			dismiss()
		}
	}
}

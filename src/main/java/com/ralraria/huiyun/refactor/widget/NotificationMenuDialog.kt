/*
 * Popup menu with three rows: hide, cancel-hide and delete. Each row runs its registered callback
 * and then dismisses the popup. The setters both store a callback and change the view: setting
 * hide or cancel-hide makes that row visible, and setting delete tints its icon and text red.
 * Which rows show therefore depends on which setters the caller used before showing.
 * showAtLocation then recomputes the dividers to match the rows that are visible. setupPopupWindow
 * must run first in init, because every later lookup goes through the contentView it inflates.
 */
package com.ralraria.huiyun.refactor.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import app.ui.DpUtils
import app.ui.setGone
import app.ui.setVisible
import com.blankj.utilcode.util.ColorUtils
import com.ralraria.huiyun.R

class NotificationMenuDialog(val context: Context) : PopupWindow(context) {

	private var onHideClick: (() -> Unit)? = null
	private var onCancelHideClick: (() -> Unit)? = null
	private var onDeleteClick: (() -> Unit)? = null

	init {
		setupPopupWindow()

		contentView.findViewById<View>(R.id.notification_hide).apply {
			setOnClickListener {
				onHideClick?.invoke()
				dismiss()
			}
		}

		contentView.findViewById<View>(R.id.notification_cancel_hide).apply {
			setOnClickListener {
				onCancelHideClick?.invoke()
				dismiss()
			}
		}

		contentView.findViewById<View>(R.id.notification_delete).apply {
			setOnClickListener {
				onDeleteClick?.invoke()
				dismiss()
			}
		}
	}

	/**
	 * Each divider shows only where it separates two visible items: the first below hide, the
	 * second between cancel-hide and delete.
	 */
	private fun hideDivider() {
		val hideLayout = contentView.findViewById<View>(R.id.notification_hide)
		val cancelHideLayout = contentView.findViewById<View>(R.id.notification_cancel_hide)
		val deleteLayout = contentView.findViewById<View>(R.id.notification_delete)
		val divider1 = contentView.findViewById<View>(R.id.notification_divider_1)
		val divider2 = contentView.findViewById<View>(R.id.notification_divider_2)
		val flag1 = hideLayout.visibility != View.GONE && cancelHideLayout.visibility != View.GONE
		val flag2 = hideLayout.visibility != View.GONE && deleteLayout.visibility != View.GONE
		val flag3 = cancelHideLayout.visibility != View.GONE && deleteLayout.visibility != View.GONE
		// Example: hide and delete visible, cancel-hide gone. flag1 is false, flag2 is true and
		// flag3 is false, so divider1 shows and divider2 is gone.
		if (flag1 || flag2) divider1.setVisible() else divider1.setGone()
		if (flag3) divider2.setVisible() else divider2.setGone()
	}

	@SuppressLint("ClickableViewAccessibility")
	private fun setupPopupWindow() {
		// Inflated with no parent. The popup's own width of 120dp and wrapped height set below
		// give it its size.
		contentView = LayoutInflater.from(context).inflate(R.layout.layout_notification_menu, null)
		width = DpUtils.dp2px(120)
		height = ViewGroup.LayoutParams.WRAP_CONTENT
		// Lets touches outside the popup dismiss it. The transparent drawable leaves only the
		// inflated layout visible.
		isOutsideTouchable = true
		setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
	}

	fun setOnCancelHideClick(onCancelHideClick: () -> Unit) = apply {
		this.onCancelHideClick = onCancelHideClick
		contentView.findViewById<View>(R.id.notification_cancel_hide).setVisible()
	}

	/**
	 * Unlike the other two setters, this one does not touch the delete row's visibility. It only
	 * recolors the row, so the row stays as the layout defines it.
	 */
	fun setOnDeleteClick(onDeleteClick: () -> Unit) = apply {
		this.onDeleteClick = onDeleteClick
		contentView.findViewById<ImageView>(R.id.notification_delete_icon).imageTintList =
			context.resources.getColorStateList(R.color.red_FF5252, null)
		contentView.findViewById<TextView>(R.id.notification_delete_text)
			.setTextColor(ColorUtils.getColor(R.color.red_FF5252))
	}

	fun setOnHideClick(onHideClick: () -> Unit) = apply {
		this.onHideClick = onHideClick
		contentView.findViewById<View>(R.id.notification_hide).setVisible()
	}

	/**
	 * hideDivider runs after showing, so the dividers reflect visibility set by setters called
	 * before this. Other PopupWindow show methods are not overridden here and leave the dividers
	 * as the layout set them.
	 */
	override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
		super.showAtLocation(parent, gravity, x, y)
		hideDivider()
	}
}

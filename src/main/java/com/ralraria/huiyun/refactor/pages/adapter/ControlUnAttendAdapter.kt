/*
 * Renders CheckBean rows in item_content_un_check, with the first character of each student name
 * bold and enlarged. The row's background, name colour and iv_select visibility follow
 * item.isCheck. Every branch of convert sets all three, so a recycled row never keeps the look of
 * the item it showed before.
 */
package com.ralraria.huiyun.refactor.pages.adapter

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.widget.FrameLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralraria.huiyun.R
import com.ralraria.huiyun.refactor.module.http.CheckBean

class ControlUnAttendAdapter(private val items: List<CheckBean>) : BaseQuickAdapter<CheckBean, BaseViewHolder>(
	R.layout.item_content_un_check, items
) {

	private var prefix = ""
	private var suffix = ""
	private val highlightScale = 1.1f
	override fun convert(holder: BaseViewHolder?, item: CheckBean?) {
		val name = item?.studentName

		// A RelativeSizeSpan of highlightScale 1.1 makes the first character 10% larger, for
		// example 16sp text becomes 17.6sp. Both spans cover only index 0 to 1, and the empty
		// check keeps that range valid.
		val ss = SpannableString(name)
		// Emphasize the first character: bold and slightly larger
		if (ss.isNotEmpty()) {
			ss.setSpan(StyleSpan(Typeface.BOLD), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
			ss.setSpan(RelativeSizeSpan(highlightScale), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
		}

		holder?.setText(R.id.tv_student_name, ss)
		// A null item falls into the else branch and gets the plain look. The two branches pass
		// opposite flags to setGone for iv_select.
		if (item != null && item.isCheck) {
			holder?.setBackgroundRes(R.id.layout, R.drawable.shape_content_check)
			holder?.setTextColor(R.id.tv_student_name, mContext.resources.getColor(R.color.white))
			holder?.setGone(R.id.iv_select, true)
		} else {
			holder?.getView<FrameLayout>(R.id.layout)?.setBackgroundResource(R.drawable.shape_frame_name_bg)
			holder?.setTextColor(R.id.tv_student_name, mContext.resources.getColor(R.color.color_content_txt_4C4C4C))
			holder?.setGone(R.id.iv_select, false)
		}
	}

}

/*
 * Binds each CheckBean to an item_content_check row through BaseQuickAdapter's convert callback,
 * filling the student name and the status text.
 */
package com.ralraria.huiyun.refactor.pages.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralraria.huiyun.R
import com.ralraria.huiyun.refactor.module.http.CheckBean

class ControlAttendAdapter(private val items: List<CheckBean>) : BaseQuickAdapter<CheckBean, BaseViewHolder>(
	R.layout.item_content_check, items
) {
	override fun convert(holder: BaseViewHolder?, item: CheckBean?) {
		holder?.setText(R.id.tv_student_name, item?.studentName)
		// The status text shows inTime unchanged, with no formatting.
		holder?.setText(R.id.tv_status, item?.inTime)
	}
}

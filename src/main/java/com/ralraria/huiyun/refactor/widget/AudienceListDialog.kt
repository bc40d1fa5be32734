/*
 * Shows PlayRecordOnline entries in a dialog pinned to the bottom of the screen, with each entry
 * rendered by PlayRecordOnlineBinder through a MultiTypeAdapter. All setup happens once in init
 * from the list passed in. An empty list shows a placeholder view in place of the list.
 */
package com.ralraria.huiyun.refactor.widget

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.setGone
import app.ui.setVisible
import com.blankj.utilcode.util.ScreenUtils
import com.drakeet.multitype.MultiTypeAdapter
import com.ralraria.huiyun.R
import com.ralraria.huiyun.refactor.module.http.PlayRecordOnline
import com.ralraria.huiyun.refactor.pages.binder.PlayRecordOnlineBinder
import io.iotex.core.base.widget.BaseDialog

@SuppressLint("RestrictedApi")
class AudienceListDialog(context: Context, private val optionList: List<PlayRecordOnline>) :
    BaseDialog(context, R.layout.layout_dilog_audience_list) {

    private val mRvItems = findView<RecyclerView>(R.id.rv_items)
    private val mIvEmpty = findView<View>(R.id.iv_empty)
    private val mAdapter = MultiTypeAdapter()

    init {
        // Full screen width, content height and bottom gravity together make a bottom sheet, and
        // the changed attributes are assigned back to the window so that they apply.
        val attributes = getMDialog().window?.attributes
        attributes?.width = ScreenUtils.getScreenWidth()
        attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        attributes?.gravity = Gravity.BOTTOM
        getMDialog().window?.attributes = attributes
        mAdapter.register(PlayRecordOnline::class, PlayRecordOnlineBinder())
        mRvItems.adapter = mAdapter

        if (optionList.isEmpty()) {
            mIvEmpty.setVisible()
            mRvItems.setGone()
        } else {
            mIvEmpty.setGone()
            mRvItems.setVisible()
            mAdapter.items = optionList
            mAdapter.notifyDataSetChanged()
        }
    }

}

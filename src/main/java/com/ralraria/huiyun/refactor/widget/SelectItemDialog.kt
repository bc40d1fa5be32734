/*
 * Shows a bottom sheet that lists the given options in a RecyclerView through a MultiTypeAdapter,
 * with SelectItemBinder drawing each SelectItemData. Tapping a row passes its data to the callback
 * stored by setSelectCallback and then dismisses. The list is fixed at construction.
 */
package com.ralraria.huiyun.refactor.widget

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ScreenUtils
import com.drakeet.multitype.MultiTypeAdapter
import com.ralraria.huiyun.R
import com.ralraria.huiyun.refactor.pages.binder.SelectItemBinder

import io.iotex.core.base.widget.BaseDialog

/**
 * Description: 选择类目数据 Dialog
 */
@SuppressLint("RestrictedApi")
class SelectItemDialog(context: Context, private val optionList: List<SelectItemData>) :
    BaseDialog(context, R.layout.dialog_select_item) {


    private val mIvClose: ImageView = findView(R.id.iv_close)
    private val mTvTitle: TextView = findView(R.id.tv_title)
    private val mRvItems: RecyclerView = findView(R.id.rv_items)

    private val mAdapter = MultiTypeAdapter()


    /**
     * Read when a row is clicked, not captured when the binder is set up, so setting it after
     * construction still takes effect. If it is never set, a tap only dismisses.
     */
    private var mSelectCallback: ((SelectItemData) -> Unit)? = null


    init {

        // Full screen width, content height, pinned to the bottom. Skipped when the dialog has no
        // window.
        val attributes = mDialog.window?.attributes
        attributes?.width = ScreenUtils.getScreenWidth()
        attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        attributes?.gravity = Gravity.BOTTOM
        mDialog.window?.attributes = attributes

        mIvClose.setOnClickListener { dismiss() }

        val binder = SelectItemBinder().apply {
            setOnItemClick { data ->
                mSelectCallback?.invoke(data)
                dismiss()
            }
        }


        mAdapter.register(SelectItemData::class, binder)

        mRvItems.adapter = mAdapter

        mAdapter.items = optionList
        mAdapter.notifyDataSetChanged()

    }

    fun setTitle(title: String) = apply {
        mTvTitle.text = title

    }

    fun setSelectCallback(l: (SelectItemData) -> Unit) = apply {
        mSelectCallback = l
    }

}

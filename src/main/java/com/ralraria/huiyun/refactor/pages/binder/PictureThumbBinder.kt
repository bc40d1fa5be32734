/*
 * Shows a grid of picture thumbnails built from String items. The item "selector" acts as the add
 * tile, and any other string is loaded as an image path. Clicking the add tile calls the add
 * callback. The delete icon removes its item from the adapter's list and reports the removed
 * position to the delete callback. Both callbacks are set from outside and may be null.
 */
package com.ralraria.huiyun.refactor.pages.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.ralraria.huiyun.R
import app.ui.loadWithPlaceholder
import app.ui.setGone
import app.ui.setVisible

class PictureThumbBinder :
    ItemViewBinder<String, PictureThumbBinder.VH>() {

    private var addClickListener: (() -> Unit)? = null
    private var deleteListener: ((Int) -> Unit)? = null

    override fun onBindViewHolder(holder: VH, item: String) {
        // The literal "selector" marks the add tile. It shows the add_photo image, hides the
        // delete icon and takes add clicks.
        if (item == "selector") {
            holder.mIvThumb.loadWithPlaceholder(R.mipmap.add_photo, R.mipmap.add_photo)
            holder.mIvDelete.setGone()
            holder.mIvThumb.setOnClickListener(this::onAddClicked)
        } else {
            holder.mIvThumb.loadWithPlaceholder(item, R.mipmap.add_photo)
            holder.mIvDelete.setVisible()
            // The click listener is cleared for real images, because a holder that was once the
            // add tile can be reused for a photo.
            holder.mIvThumb.setOnClickListener(null)
        }
        // The delete listener is set on both branches. It has no effect on the add tile, because
        // the icon is hidden there.
        holder.mIvDelete.setOnClickListener { onDeleteClicked(holder, it) }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH {
        return VH(inflater.inflate(R.layout.refactor_binder_item_picture_thumb, parent, false))
    }

    private fun onAddClicked(view: View) {
        addClickListener?.invoke()
    }

    /**
     * Copies the adapter items, removes the entry at this holder's position, calls deleteListener
     * with that position, then sets the new list and notifies the removal. For example, deleting
     * "b" from [a, b, selector] reports 1 and leaves [a, selector].
     */
    private fun onDeleteClicked(holder: VH, view: View) {
        val newData = adapter.items.toMutableList()
        newData.removeAt(holder.adapterPosition)
        deleteListener?.invoke(holder.adapterPosition)
        adapter.items = newData
        adapter.notifyItemRemoved(holder.adapterPosition)
    }

    fun setOnDeleteListener(listener: ((Int) -> Unit)?) {
        this.deleteListener = listener
    }

    fun setOnAddListener(listener: (() -> Unit)?) {
        this.addClickListener = listener
    }

    inner class VH(view: View) : RecyclerView.ViewHolder(view) {
        private val ivThumb: ImageView = view.findViewById(R.id.iv_thumb)
        private val ivDelete: ImageView = view.findViewById(R.id.iv_delete)

        val mIvDelete: ImageView
            get() = ivDelete
        val mIvThumb: ImageView
            get() = ivThumb
    }
}

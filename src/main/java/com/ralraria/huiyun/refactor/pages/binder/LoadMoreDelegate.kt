/*
 * Loads the next page when an endless list is scrolled to its end. ScrollListener shares its items
 * list with the MultiTypeAdapter that shows it. When a downward scroll brings the trigger position
 * fully into view, it sets its loading flag. It then posts a step that appends a LoadingItem,
 * tells the adapter about the new last row and calls loader.load().
 */
package com.ralraria.huiyun.refactor.pages.binder

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter

class LoadMoreDelegate {

    companion object {
        fun LoadMoreDelegate.getItems(): MutableList<Any> {
            throw NullPointerException()
        }
    }

    inner class ScrollListener(
        private val layoutManager: LinearLayoutManager,
        private val adapter: MultiTypeAdapter,
        private val loader: Loader,
        private val items: MutableList<Any>
    ) : RecyclerView.OnScrollListener() {

        private var threshold: Int = 0

        private var loading: Boolean = false

        private fun addLoadingItem() {
            items.add(LoadingItem())
            adapter.notifyItemInserted(items.size - 1)
            loader.load()
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Upward scrolls (negative dy) never start a load, so scrolling back toward the top
            // has no effect.
            if (dy < 0) return
            val itemCount = layoutManager.itemCount
            val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
            // The trigger position is itemCount - 1 - threshold. With threshold 0 and 20 items, it
            // fires only when position 19 is completely visible. The loading flag keeps later
            // scroll events from appending more LoadingItems.
            if (!loading && lastVisibleItemPosition == itemCount - 1 - threshold) {
                loading = true
                // Posting moves the list change out of the scroll callback, because RecyclerView
                // rejects adapter changes while it is scrolling or laying out.
                recyclerView.post { addLoadingItem() }
            }
        }
    }

}

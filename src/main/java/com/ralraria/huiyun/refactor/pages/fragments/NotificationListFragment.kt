/*
 * Shows one school's notifications in a pull-to-refresh list, loaded through NotificationVM with
 * the current user's id and the school id from the arguments. initData starts the first load, and
 * a pull-down swipe repeats the same query. Each list that arrives goes to one observer. It ends
 * the refresh animation, switches between the list and the empty image, and sends the ids of
 * unread items to markAsRead. Callers should build the fragment with newInstance so the school id
 * is in its arguments.
 */
package com.ralraria.huiyun.refactor.pages.fragments

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.ralraria.huiyun.R
import app.ui.setGone
import app.ui.setVisible
import com.ralraria.huiyun.refactor.module.http.Notification
import com.ralraria.huiyun.refactor.module.viewmodel.NotificationVM
import com.ralraria.huiyun.refactor.module.viewmodel.UserVM
import com.ralraria.huiyun.refactor.pages.binder.NotificationItemBinder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import io.iotex.core.base.BaseFragment

class NotificationListFragment : BaseFragment(R.layout.fragment_notification_list) {

    companion object {
        private const val KEY_SCHOOL_ID = "key_school_id"

        /**
         * The school id goes in the arguments bundle, which Android restores when it recreates the
         * fragment.
         */
        fun newInstance(schoolId: String): Fragment =
            NotificationListFragment().apply {
                arguments = bundleOf(KEY_SCHOOL_ID to schoolId)
            }
    }

    private val mUserVM: UserVM by lazy { ViewModelProvider(this, viewModelFactory).get(UserVM::class.java) }
    private val mNotificationVM: NotificationVM by lazy { ViewModelProvider(this, viewModelFactory).get(NotificationVM::class.java) }
    private val adapter: MultiTypeAdapter = MultiTypeAdapter()
    /**
     * A missing argument becomes an empty string, and that string is then passed to both
     * loadNotifications and markAsRead.
     */
    private val schoolId: String by lazy {
        arguments?.getString(KEY_SCHOOL_ID) ?: ""
    }

    override fun observeViewModel() {
        // Runs for every list the view model posts, both from the first load and from each
        // pull-to-refresh.
        mNotificationVM.notificationList.observe(this) { data: List<Notification>? ->
            requireView().findViewById<SmartRefreshLayout>(R.id.mSrlRefresh).finishRefresh()
            // A null list and an empty list are treated the same: the list is hidden and the empty
            // image is shown.
            if (data.isNullOrEmpty()) {
                requireView().findViewById<RecyclerView>(R.id.mRvNotification).setGone()
                requireView().findViewById<ImageView>(R.id.mIvEmpty).setVisible()
            } else {
                requireView().findViewById<RecyclerView>(R.id.mRvNotification).setVisible()
                requireView().findViewById<ImageView>(R.id.mIvEmpty).setGone()
                adapter.items = data
                // The whole item list is replaced, so every row is redrawn.
                adapter.notifyDataSetChanged()

                // Unread notifications get marked as read once shown
                val messageIDs: List<String> =
                    data.filter { i: Notification ->
                        i.readStatus == 0
                    }.map { i: Notification ->
                        i.id
                    }
                // For example, three items with readStatus 0, 1 and 0 give two ids. If every item
                // is already read, markAsRead is not called.
                if (messageIDs.isNotEmpty()) {
                    mNotificationVM.markAsRead(mUserVM.userInfo?.id ?: "", schoolId, messageIDs)
                }
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        mNotificationVM.loadNotifications(mUserVM.userInfo?.id ?: "", schoolId)
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // If there is no user info, initView returns here, so the adapter is never attached and no
        // refresh listener is set.
        adapter.register(Notification::class.java, NotificationItemBinder(mUserVM.userInfo ?: return))
        view.findViewById<RecyclerView>(R.id.mRvNotification).adapter = adapter
        // Loading more is off, so one request fills the whole list.
        view.findViewById<SmartRefreshLayout>(R.id.mSrlRefresh).setEnableLoadMore(false)
        // The refresh animation this starts is stopped by finishRefresh in the observer, once a
        // new list arrives.
        view.findViewById<SmartRefreshLayout>(R.id.mSrlRefresh).setOnRefreshListener { refresh: RefreshLayout ->
            mNotificationVM.loadNotifications(mUserVM.userInfo?.id ?: "", schoolId)
        }
    }
}

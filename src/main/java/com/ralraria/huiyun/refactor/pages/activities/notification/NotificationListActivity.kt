/*
 * Shows the signed-in user's notifications in a pull-to-refresh list. The user's role and the
 * notification type passed in the intent decide which list is loaded. Both initData and each
 * pull-to-refresh call fetchNotifications, which asks NotificationVM to load. registerObserver
 * then receives the result and switches between the list and an empty image. Tapping an item opens
 * NotificationDetailActivity for a result, and coming back from it reloads the list.
 */
package com.ralraria.huiyun.refactor.pages.activities.notification

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.ui.setGone
import app.ui.setVisible
import com.drakeet.multitype.MultiTypeAdapter
import com.ralraria.huiyun.R
import com.ralraria.huiyun.refactor.module.http.Notification
import com.ralraria.huiyun.refactor.module.viewmodel.NotificationVM
import com.ralraria.huiyun.refactor.module.viewmodel.UserVM
import com.ralraria.huiyun.refactor.pages.binder.NotificationItemBinder
import io.iotex.core.base.BaseActivity
import kotlinx.android.synthetic.main.activity_notification_list.*
import org.jetbrains.anko.startActivityForResult
import com.scwang.smart.refresh.layout.api.RefreshLayout

class NotificationListActivity : BaseActivity(R.layout.activity_notification_list) {

  private val mNotificationVM by lazy { ViewModelProvider(this, mVmFactory).get(NotificationVM::class.java) }
  private val mUserVM by lazy { ViewModelProvider(this, mVmFactory).get(UserVM::class.java) }
  private val adapter = MultiTypeAdapter()

  private val requestCode = 1000

  override fun initData(savedInstanceState: Bundle?) {
    fetchNotifications()
  }

  override fun initView(savedInstanceState: Bundle?) {
    // Without user info the item binder cannot be built, so the screen closes instead of showing a
    // list.
    val userInfo = mUserVM.userInfo ?: return finish()
    NotificationItemBinder(userInfo).apply {
      setOnItemClickListener {
        // The tapped notification is passed under key_notification; the shared requestCode lets
        // onActivityResult recognise the return and reload.
        startActivityForResult<NotificationDetailActivity>(requestCode, "key_notification" to it)
      }
      this@NotificationListActivity.adapter.register(Notification::class.java, this)
    }

    mRvNotification.adapter = adapter

    mSrlRefresh.apply {
      // Only whole-list reloads by pull-to-refresh are offered; scrolling to the end loads no
      // further page.
      setEnableLoadMore(false)
      setOnRefreshListener(::onRefresh)
    }
  }

  private fun onRefresh(ignored: RefreshLayout) {
    fetchNotifications()
  }

  private fun fetchNotifications() {
    // With no user info nothing is requested, so the observer receives no new list.
    val userInfo = mUserVM.userInfo ?: return
    val roleId = mUserVM.userInfo?.roleId?.toInt()
    // Roles 4 and 5 pick the list by notification type; role 3 always loads by person id.
    when (roleId) {
      4, 5 -> {
        // A missing extra reads as 0, so for roles 4 and 5 it loads the first page by personId;
        // type 1 loads by the user's id.
        when (intent.getIntExtra("key_notification_type", 0)) {
          0 -> mNotificationVM.loadFirstPageNotifications(userInfo.personId)
          1 -> mNotificationVM.loadNotifications(userInfo.id)
          else -> {}
        }
      }
      3 -> mNotificationVM.loadFirstPageNotifications(userInfo.personId)
      else -> {}
    }
  }

  override fun registerObserver() {
    mNotificationVM.notificationList.observe(this) { notifications ->
      mSrlRefresh.finishRefresh()
      // Both null and empty lists show the empty image; finishRefresh runs first, so the spinner
      // stops in every case.
      if (notifications.isNullOrEmpty()) {
        mRvNotification.setGone()
        mIvEmpty.setVisible()
      } else {
        mRvNotification.setVisible()
        mIvEmpty.setGone()
        // The whole item list is replaced, so the adapter is told that all rows changed.
        adapter.items = notifications
        adapter.notifyDataSetChanged()
      }
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // The result code is not checked, so any return from the detail screen reloads the list.
    if (requestCode == this.requestCode) {
      fetchNotifications()
    }
  }

  companion object
}

/*
 * Menu screen with five entries. Three of them open PublishActivity with a type code (1, 2 or 3)
 * and the school id taken from the intent. The other two open NotificationListActivity with a
 * different key_notification_type.
 */
package com.ralraria.huiyun.refactor.pages.activities.notification

import android.os.Bundle
import android.view.View
import com.ralraria.huiyun.R
import io.iotex.core.base.BaseActivity
import kotlinx.android.synthetic.main.activity_notification_manager.*
import org.jetbrains.anko.startActivity

class NotificationManagerActivity : BaseActivity(R.layout.activity_notification_manager) {

  override fun initData(savedInstanceState: Bundle?) {}

  override fun initView(savedInstanceState: Bundle?) {
    // Read once when the view is set up; a missing extra passes null on to PublishActivity.
    val schoolId = intent.getStringExtra("key_school_id")
    mLlSchoolNotification.setOnClickListener { publishSchoolNotification(schoolId, it) }
    mLlFood.setOnClickListener { publishFood(schoolId, it) }
    mLlHomework.setOnClickListener { publishHomework(schoolId, it) }
    mLlPublished.setOnClickListener(::openPublished)
    mLlReceipt.setOnClickListener(::openReceipt)
  }

  private fun publishSchoolNotification(schoolId: String?, @Suppress("UNUSED_PARAMETER") view: View) {
    PublishActivity.start(this, 1, schoolId)
  }

  private fun publishFood(schoolId: String?, @Suppress("UNUSED_PARAMETER") view: View) {
    PublishActivity.start(this, 2, schoolId)
  }

  private fun publishHomework(schoolId: String?, @Suppress("UNUSED_PARAMETER") view: View) {
    PublishActivity.start(this, 3, schoolId)
  }

  private fun openPublished(@Suppress("UNUSED_PARAMETER") view: View) {
    // Type 1 makes the list load by the user's id for roles 4 and 5.
    startActivity<NotificationListActivity>("key_notification_type" to 1)
  }

  private fun openReceipt(@Suppress("UNUSED_PARAMETER") view: View) {
    // Type 0 makes the list load the first page by personId for roles 4 and 5.
    startActivity<NotificationListActivity>("key_notification_type" to 0)
  }

  override fun registerObserver() {}

  companion object
}

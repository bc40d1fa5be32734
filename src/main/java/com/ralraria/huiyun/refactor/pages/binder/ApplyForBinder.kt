/*
 * Shows an application row as a MultiType ItemViewBinder. It fills the name, the sex and class,
 * the first parent from JSON, the submit time and a status icon. VH looks up every view once, and
 * onBindViewHolder fills them again for each item.
 */
package com.ralraria.huiyun.refactor.pages.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.loadWithPlaceholder
import com.blankj.utilcode.util.GsonUtils
import com.drakeet.multitype.ItemViewBinder
import com.ralraria.huiyun.R
import com.ralraria.huiyun.refactor.module.http.ApplyForContent
import com.ralraria.huiyun.refactor.module.http.Parent

class ApplyForBinder : ItemViewBinder<ApplyForContent, ApplyForBinder.VH>() {

  override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH {
    val itemView = inflater.inflate(R.layout.item_apply_for, parent, false)
    return VH(itemView)
  }

  override fun onBindViewHolder(holder: VH, item: ApplyForContent) {
    holder.tvName.text = item.name
    // A sex of 0 shows 男 and any other value shows 女, followed by the class name, for example "女
    // Class 2".
    holder.tvSexClass.text = "${if (item.sex == 0) "男" else "女"} ${item.className}"

    // parentsInfo is a JSON array that is parsed on every bind.
    val parentList = GsonUtils.fromJson(item.parentsInfo, GsonUtils.getListType(Parent::class.java)) as List<Parent>

    if (parentList.isNotEmpty()) {
      // Only the first parent in the list is shown.
      val parent = parentList[0]
      // Any relation other than "MOTHER", including null, is labelled 父亲.
      val relation = if (parent.relation == "MOTHER") "母亲" else "父亲"
      holder.tvParent.text = "$relation ${parent.name} ${parent.phone}"
    } else {
      // A recycled row must not keep the parent of the application it showed before.
      holder.tvParent.text = ""
    }

    holder.tvCreateTime.text = "提交时间：${item.createTime}"

    // Status 0 shows the under-review icon, 1 the approval icon and 2 the failure icon.
    if (item.status == 1) {
      holder.ivStatus.loadWithPlaceholder(R.mipmap.icon_approval_succ, -1)
    }
    if (item.status == 2) {
      holder.ivStatus.loadWithPlaceholder(R.mipmap.icon_approval_fail, -1)
    }
    if (item.status == 0) {
      holder.ivStatus.loadWithPlaceholder(R.mipmap.icon_under_review, -1)
    }
  }

  inner class VH(view: View) : RecyclerView.ViewHolder(view) {
    val tvName: TextView = view.findViewById(R.id.tv_name)
    val tvSexClass: TextView = view.findViewById(R.id.tv_class)
    val tvParent: TextView = view.findViewById(R.id.tv_parent)
    val tvCreateTime: TextView = view.findViewById(R.id.tv_create_time)
    val ivStatus: ImageView = view.findViewById(R.id.iv_status)
  }
}

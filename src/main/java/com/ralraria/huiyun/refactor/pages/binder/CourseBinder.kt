/*
 * Shows one day of a course plan per row. The row holds a week-day-and-date header, a target text
 * with a placeholder, and a list of course views built at bind time from item.courses. The first
 * row hides its divider. The course list either fills the container or shows the empty label.
 */
package com.ralraria.huiyun.refactor.pages.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.setGone
import app.ui.setVisible
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils
import com.drakeet.multitype.ItemViewBinder
import com.ralraria.huiyun.R
import com.ralraria.huiyun.refactor.module.http.Course
import java.text.SimpleDateFormat

class CourseBinder : ItemViewBinder<Course, CourseBinder.VH>() {

  override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH {
    val itemView = inflater.inflate(R.layout.item_course, parent, false)
    return VH(itemView)
  }

  override fun onBindViewHolder(holder: VH, item: Course) {
    // The divider is hidden only on the first row and set back to visible elsewhere, because
    // holders are reused at other positions.
    if (holder.adapterPosition == 0) {
      holder.divider.setGone()
    } else {
      holder.divider.setVisible()
    }

    // item.date is passed to TimeUtils.getChineseWeek with a yyyy-MM-dd pattern, and then the raw
    // date is repeated after two spaces.
    holder.tvDate.text =
      "${TimeUtils.getChineseWeek(item.date, SimpleDateFormat("yyyy-MM-dd"))}  ${item.date}"

    // A null or blank target shows 暂无 in the "none" colour. Otherwise the target is shown in the
    // normal colour.
    item.target.let {
      if (it.isNullOrBlank()) {
        holder.tvTarget.text = "暂无"
        holder.tvTarget.setTextColor(Utils.getApp().getColor(R.color.color_content_none))
      } else {
        holder.tvTarget.text = item.target
        holder.tvTarget.setTextColor(Utils.getApp().getColor(R.color.color_content_top))
      }
    }

    item.courses.let { list ->
      if (list.isNullOrEmpty()) {
        holder.llCourseContainer.setGone()
        holder.tvCourseEmpty.setVisible()
      } else {
        // A recycled holder still holds the course views from its previous bind, so they are
        // removed before new ones are added.
        holder.llCourseContainer.removeAllViews()

        // Each course gets a freshly inflated include_course view. For example, three courses add
        // three views, and only the first two descriptions end with a newline.
        list.forEachIndexed { index, course ->
          val v = View.inflate(holder.itemView.context, R.layout.include_course, null)
          val tvTheme = v.findViewById<TextView>(R.id.tv_theme)
          val tvDescribe = v.findViewById<TextView>(R.id.tv_describe)

          tvTheme.text = course.theme
          // Separate descriptions with a line break, except after the last one
          tvDescribe.text = if (index < list.size - 1) "${course.describe}\n" else course.describe

          holder.llCourseContainer.addView(v)
        }

        // The container is shown and the empty label hidden only after every course view has been
        // added.
        holder.llCourseContainer.setVisible()
        holder.tvCourseEmpty.setGone()
      }

    }
  }

  inner class VH(view: View) : RecyclerView.ViewHolder(view) {
    val tvDate: TextView = view.findViewById(R.id.tv_date)
    val tvTarget: TextView = view.findViewById(R.id.tv_target)
    val llCourseContainer: LinearLayout = view.findViewById(R.id.ll_course_container)
    val tvCourseEmpty: TextView = view.findViewById(R.id.tv_course_empty)
    val divider: View = view.findViewById(R.id.divider)
  }
}

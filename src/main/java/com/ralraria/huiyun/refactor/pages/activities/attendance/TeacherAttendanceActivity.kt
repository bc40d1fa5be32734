/*
 * Hosts the teacher attendance screen by adding a TeacherAttendanceFragment, built from the class
 * id in the launching intent, into mFlFragmentContainer. The activity itself loads and observes
 * nothing.
 */
package com.ralraria.huiyun.refactor.pages.activities.attendance

import android.os.Bundle
import com.blankj.utilcode.util.FragmentUtils
import com.ralraria.huiyun.R
import io.iotex.core.base.BaseActivity

class TeacherAttendanceActivity : BaseActivity(R.layout.activity_teacher_attendance) {

    companion object {

    }

    /**
     * A missing extra becomes an empty string.
     */
    private val classId by lazy { intent.getStringExtra("key_class_id").orEmpty() }

    override fun initView(savedInstanceState: Bundle?) {
        val fragment = TeacherAttendanceFragment.Factory.newInstance(classId)
        FragmentUtils.add(supportFragmentManager, fragment, R.id.mFlFragmentContainer)
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun registerObserver() {

    }

}

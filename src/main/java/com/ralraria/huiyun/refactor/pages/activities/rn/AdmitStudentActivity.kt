/*
 * Maps five intent extras to the properties of the AdmitStudentContainer component; a missing
 * extra is sent as an empty string, as extra returns one.
 */
package com.ralraria.huiyun.refactor.pages.activities.rn

import androidx.core.os.bundleOf

/**
 * Admitting students into a school's classes (React Native page).
 */
class AdmitStudentActivity : ReactContainerActivity() {
    override val componentName = "AdmitStudentContainer"

    override fun pageProperties() = bundleOf(
        "curUserId" to extra("key_user_id"),
        "schoolId" to extra("key_school_id"),
        "schoolName" to extra("key_school_name"),
        "personId" to extra("key_person_id"),
        "classId" to extra("key_class_id"),
    )
}

/*
 * Passes four intent extras, without the school name, to CurriculumContainer; each absent extra
 * reaches the page as an empty string.
 */
package com.ralraria.huiyun.refactor.pages.activities.rn

import androidx.core.os.bundleOf

/**
 * The week's course timetable of a class (React Native page).
 */
class CurriculumActivity : ReactContainerActivity() {
    override val componentName = "CurriculumContainer"

    override fun pageProperties() = bundleOf(
        "curUserId" to extra("key_user_id"),
        "schoolId" to extra("key_school_id"),
        "personId" to extra("key_person_id"),
        "classId" to extra("key_class_id"),
    )
}

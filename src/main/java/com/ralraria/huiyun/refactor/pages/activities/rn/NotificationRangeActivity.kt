/*
 * Hands NotificationRangeContainer only the user, school and person ids from its extras; extras
 * absent from the intent arrive as empty strings.
 */
package com.ralraria.huiyun.refactor.pages.activities.rn

import androidx.core.os.bundleOf

/**
 * Picks the classes and teachers a notice goes to (React Native page); the choice comes back
 * through ReactBridge.selectRangeBack.
 */
class NotificationRangeActivity : ReactContainerActivity() {
    override val componentName = "NotificationRangeContainer"

    override fun pageProperties() = bundleOf(
        "curUserId" to extra("key_user_id"),
        "schoolId" to extra("key_school_id"),
        "personId" to extra("key_person_id"),
    )
}

/*
 * A mutable body the screen fills before sending; ids are Longs except classIds and teacherIds,
 * which stay string lists, and every list starts empty, not null.
 */
package com.ralraria.huiyun.refactor.module.http

/**
 * Filled field by field on the publish screen; type stays -1 until a notice type is chosen.
 */
class PublishNotificationBody {
    var type: Int = -1
    var publishUser: Long = 0
    var content: String = ""
    var title: String = ""
    var noticeType: Int = 0
    var schoolId: Long = 0
    var imageList: List<String> = emptyList()
    var classIds: List<String> = emptyList()
    var teacherIds: List<String> = emptyList()
}

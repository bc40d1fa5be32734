/*
 * Holds one student's record with school and class ids and names; several fields are typed Any, so
 * a reader must check their runtime type, and cards may be null.
 */
package com.ralraria.huiyun.refactor.module.http

data class StudentDetail(
    val age: Any,
    val birthday: Any,
    val cards: List<String>?,
    val checkId: Any,
    val checkTime: Any,
    val classId: String,
    val className: String,
    val headPortrait: Any,
    val id: String,
    val name: String,
    val schoolId: String,
    val schoolName: Any,
    val sex: Int,
    val temperature: Any,
)

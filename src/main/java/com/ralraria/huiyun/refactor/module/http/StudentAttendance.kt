/*
 * Immutable attendance record for one student. Fields typed Any hold a non-null value of any type,
 * so readers need a cast or type check before use.
 */
package com.ralraria.huiyun.refactor.module.http

data class StudentAttendance(
    val age: Any,
    val birthday: String,
    val cards: Any,
    val checkId: Any,
    val checkTime: String,
    val classId: String,
    val className: Any,
    val headPortrait: Any,
    val id: String,
    val name: String,
    val parents: Any,
    val schoolId: Any,
    val schoolName: Any,
    val sex: Int,
    val temperature: Any
)

/*
 * Bundles an applicant's details with a list of ApplyParentInfo and an integer sex value.
 */
package com.ralraria.huiyun.refactor.module.http

data class ApplyRequestBody(
    val applyPhone: String,
    val birthday: String,
    val classId: String,
    val name: String,
    val parents: List<ApplyParentInfo>,
    val schoolId: String,
    val sex: Int
)

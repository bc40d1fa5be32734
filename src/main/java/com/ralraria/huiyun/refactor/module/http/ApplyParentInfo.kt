/*
 * Groups a parent's name, phone, relation and school id as strings.
 */
package com.ralraria.huiyun.refactor.module.http

data class ApplyParentInfo(
    val name: String,
    val phone: String,
    val relation: String,
    val schoolId: String
)

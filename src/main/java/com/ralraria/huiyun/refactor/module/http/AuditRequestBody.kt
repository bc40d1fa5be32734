/*
 * Pairs a string id with an integer status as a single immutable request payload.
 */
package com.ralraria.huiyun.refactor.module.http

data class AuditRequestBody(
    val id:String,
    val status:Int
)

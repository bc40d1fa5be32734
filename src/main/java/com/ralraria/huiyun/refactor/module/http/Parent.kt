package com.ralraria.huiyun.refactor.module.http

/**
 * One guardian of an application, as the server returns it in AuditContent.parents.
 */
data class Parent(
    val name: String,
    val phone: String,
    val relation: String
)

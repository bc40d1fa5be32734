package com.ralraria.huiyun.refactor.module.http

/**
 * Creates an order for one video package for one child.
 */
data class PaymentOrderBody(
    val userId: String,
    val schoolId: String,
    val classId: String,
    val studentId: String,
    val packageId: String
)

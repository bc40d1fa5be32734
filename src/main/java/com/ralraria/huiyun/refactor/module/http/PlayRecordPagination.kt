/*
 * Generic immutable page wrapper whose records list holds items of type T, alongside the current,
 * size, pages and total counters.
 */
package com.ralraria.huiyun.refactor.module.http

data class PlayRecordPagination<T>(
    val countId: Any,
    val current: Int,
    val hitCount: Boolean,
    val maxLimit: Any,
    val optimizeCountSql: Boolean,
    val orders: List<Any>,
    val pages: Int,
    val records: List<T>,
    val searchCount: Boolean,
    val size: Int,
    val total: Int
)

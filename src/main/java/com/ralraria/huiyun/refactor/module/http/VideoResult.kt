/*
 * One page of VideoEntry records plus paging counters; records may be null and is reassignable.
 */
package com.ralraria.huiyun.refactor.module.http

data class VideoResult(
    var records: List<VideoEntry>?,
    val total: Int,
    val size: Int,
    val current: Int,
    val orders: List<*>,
    val optimizeCountSql: Boolean,
    val hitCount: Boolean,
    val countId: Any,
    val maxLimit: Any,
    val searchCount: Boolean,
    val pages: Int
)

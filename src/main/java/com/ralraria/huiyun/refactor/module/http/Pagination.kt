package com.ralraria.huiyun.refactor.module.http

/**
 * One page of T in list; total counts every match, not only this page.
 */
data class Pagination<T>(
    val list: List<T>?,
    val total: Int,
    val pageNum: Int,
    val pageSize: Int
)

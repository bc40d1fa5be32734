package com.ralraria.huiyun.refactor.module.http

/**
 * 订单详情
 */
data class OrderEntry(
    /**
     * 费用id
     */
    val id: String,

    /**
     * 学校id
     */
    val schoolId: String,

    /**
     * 学校名称
     */
    val schoolName: String,

    /**
     * 班级id
     */
    val classId: String,

    /**
     * 班级名称
     */
    val className: String,

    /**
     * 费用类型
     */
    val type: Int,

    /**
     * 月份
     */
    val month: Int,

    /**
     * 创建时间
     */
    val createTime: String,

    /**
     * 金额
     */
    val money: String
)

package com.ralraria.huiyun.refactor.module.http

import java.io.Serializable

/**
 * 通知
 *
 */
data class Notification(
    /**
     * 内容
     */
    val content: String,

    /**
     * 创建时间
     */
    val createTime: String,

    val id: String,

    /**
     * 图片
     */
    val images: List<String>,

    /**
     * 类型
     */
    val noticeType: String,

    /**
     * 发布人名称
     */
    val publishName: String,

    /**
     * 发布人
     */
    val publishUser: Long,

    /**
     * 学校id
     */
    val schoolId: String,

    /**
     * 标题
     */
    val title: String,

    /**
     * 是否隐藏
     */
    val hideStatus: Int,

    /**
     * 是否已读
     */
    val readStatus: Int

) : Serializable

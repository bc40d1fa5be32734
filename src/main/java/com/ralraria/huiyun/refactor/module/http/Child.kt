/*
 * Holds one child's profile and latest check data; cards, checkId, parents, sex and temperature
 * are typed Any, so callers must cast them before use.
 */
package com.ralraria.huiyun.refactor.module.http

data class Child(
    val age: Int,
    val birthday:String,
    val cards:Any,
    val checkId: Any,
    val checkTime: String,
    val classId: String,
    val className:String,
    val headPortrait:String,
    val id: String,
    val name:String,
    val parents:Any,
    val schoolId:String,
    val schoolName:String,
    val sex:Any,
    val temperature:Any
)

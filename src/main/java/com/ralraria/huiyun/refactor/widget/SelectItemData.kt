package com.ralraria.huiyun.refactor.widget

/**
 * Description: Select Item Data
 */
data class SelectItemData(val label: String, val value: String)

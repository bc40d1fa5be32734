/*
 * Holds a label string and a value string. Equality compares both.
 */
package com.ralraria.huiyun.refactor.widget

data class PickerItemData(
	val label: String,
	val value: String
)

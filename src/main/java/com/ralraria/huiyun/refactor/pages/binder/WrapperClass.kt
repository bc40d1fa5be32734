/*
 * Pairs a ClassEntry with a mutable selected flag, changed in place.
 */
package com.ralraria.huiyun.refactor.pages.binder

import com.ralraria.huiyun.refactor.module.http.ClassEntry

data class WrapperClass(
    val clazz: ClassEntry,
    var selected: Boolean
)

/*
 * Lets a list ask its owner for the next page of items.
 */
package com.ralraria.huiyun.refactor.pages.binder

/**
 * Asks for the next page when LoadMoreDelegate's list scrolls to its end.
 */
interface Loader {
    fun load()
}

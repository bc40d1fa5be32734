package com.ralraria.huiyun.refactor.pages.binder

/**
 * The placeholder row at the end of a list while its next page loads.
 */
class LoadingItem

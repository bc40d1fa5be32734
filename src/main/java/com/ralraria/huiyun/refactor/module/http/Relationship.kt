package com.ralraria.huiyun.refactor.module.http

/**
 * A guardian relation offered in the application form; code is what the form sends back.
 */
data class Relationship(val name: String, val code: String)

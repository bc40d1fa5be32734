package com.ralraria.huiyun.refactor.module.http

/**
 * One page of the prompts a principal published.
 */
data class PrincipalWorkPromptInfo(val list: List<PrincipalWorkPromptContent>?)

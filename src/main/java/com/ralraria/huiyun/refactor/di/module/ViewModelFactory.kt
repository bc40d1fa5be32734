/*
 * Builds ViewModels from a map of injected Providers keyed by class, looking up an exact key first
 * and then any assignable key, and creating a new instance on each call.
 */
package com.ralraria.huiyun.refactor.di.module

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

class ViewModelFactory(
    private val creators: @JvmSuppressWildcards Map<Class<out ViewModel>, Provider<ViewModel>>?,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Exact match first, then the first registered class assignable to the requested one
        val creator = creators?.get(modelClass)
            ?: creators?.entries?.first { modelClass.isAssignableFrom(it.key) }?.value
            ?: throw IllegalArgumentException("unknown model class $modelClass")
        // The cast is unchecked at run time, so it relies on each key being paired with a Provider
        // of that same class.
        @Suppress("UNCHECKED_CAST")
        return creator.get() as T
    }

}

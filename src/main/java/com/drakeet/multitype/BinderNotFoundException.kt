package com.drakeet.multitype

/**
 * Thrown when an item's type has no registered binder.
 */
class BinderNotFoundException(clazz: Class<*>) :
    RuntimeException("Have you registered the ${clazz.name} type and its binder to the adapter or types?")

// Stand-in for Anko (org.jetbrains.anko), which is not served: attempt { }, which runs a block and
// keeps what it threw instead of throwing.
package org.jetbrains.anko

/** The block's value, or the Throwable it threw. */
data class AttemptResult<out T>(val value: T?, val error: Throwable?) {
    val isError: Boolean get() = error != null
}

inline fun <T, R> T.attempt(f: T.() -> R): AttemptResult<R> {
    var value: R? = null
    var error: Throwable? = null
    try {
        value = f()
    } catch (t: Throwable) {
        error = t
    }
    return AttemptResult(value, error)
}

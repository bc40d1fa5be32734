/*
 * Kotlin helpers for debug-only logging, short toasts, and running a block only when its arguments
 * are non-null.
 */
@file:JvmName("AppUtilsKt")

package app.ui

import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils

fun logDebug(text: String?, tag: String = "") {
    // Logs at info level, and only in a debug build when text is non-null.
    if (AppUtils.isAppDebug() && text != null) LogUtils.i(text)
}

fun showToast(message: String?) {
    message?.let {
        ToastUtils.showShort(message)
    }
}

fun <T1, R> letNotNull(t1: T1?, block: (T1) -> R): R? {
    return if (t1 != null) block(t1) else null
}

/**
 * Example: letAll2(1, null) { a, b -> a + b } returns null without running the block; a null
 * result can also come from the block itself.
 */
fun <T1, T2, R> letAll2(t1: T1?, t2: T2?, block: (T1, T2) -> R): R? {
    return if (t1 != null && t2 != null) block(t1, t2) else null
}

fun <T1, T2, T3, T4, R> letAll4(t1: T1?, t2: T2?, t3: T3?, t4: T4?, block: (T1, T2, T3,T4) -> R): R? {
    return if (t1 != null && t2 != null && t3 != null && t4 !=null) block(t1, t2, t3, t4) else null
}

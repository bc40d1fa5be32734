/*
 * Int wrapper over SizeUtils.dp2px: 16 dp at density 2 gives 32 px.
 */
package app.ui

import com.blankj.utilcode.util.SizeUtils

/** dp to px by the system display density, with no Context needed. */
object DpUtils {
    fun dp2px(dp: Int): Int = SizeUtils.dp2px(dp.toFloat())
}

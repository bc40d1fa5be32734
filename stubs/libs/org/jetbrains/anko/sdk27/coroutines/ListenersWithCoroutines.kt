// Stand-in for Anko's sdk27-coroutines listeners (org.jetbrains.anko.sdk27.coroutines), which are
// not served: each chronometer tick runs the handler in a coroutine on the given context.
package org.jetbrains.anko.sdk27.coroutines

import android.widget.Chronometer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

fun Chronometer.onChronometerTick(
    context: CoroutineContext = Dispatchers.Main,
    handler: suspend CoroutineScope.(chronometer: Chronometer?) -> Unit
) {
    setOnChronometerTickListener { chronometer ->
        GlobalScope.launch(context) { handler(chronometer) }
    }
}

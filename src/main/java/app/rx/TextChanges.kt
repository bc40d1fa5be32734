/*
 * Turns a TextView's text into an Observable<String> that starts with the current text. Listeners
 * are added rather than replaced, so several subscriptions can watch one view at once.
 */
package app.rx

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

/**
 * Emits the text of [view] when subscribed and again after each change.
 */
class TextChanges(private val view: TextView) : Observable<String>() {

    override fun subscribeActual(observer: Observer<in String>) {
        val listener = Listener(view, observer)
        observer.onSubscribe(listener)
        view.addTextChangedListener(listener)
        observer.onNext(view.text.toString())
    }

    private class Listener(
        private val view: TextView,
        private val observer: Observer<in String>
    ) : MainThreadDisposable(), TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Fires from onTextChanged with the whole new text: typing b after a emits ab. A null
            // sequence emits an empty string.
            if (!isDisposed) observer.onNext(s?.toString() ?: "")
        }

        override fun afterTextChanged(s: Editable?) {}

        override fun onDispose() {
            // Removes only this listener and leaves other subscriptions' watchers in place.
            view.removeTextChangedListener(this)
        }
    }
}

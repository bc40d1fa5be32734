/*
 * Bridges a view's clicks into an Observable with no initial value, so the first emission is the
 * first click. The view holds a single click listener, so each subscription replaces the previous
 * one, and disposing sets it to null.
 */
package app.rx

import android.view.View
import android.widget.TextView
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

/**
 * Emits on each click of [view]: the text of a TextView, else an empty string.
 */
class ViewClicks(private val view: View) : Observable<String>() {

    override fun subscribeActual(observer: Observer<in String>) {
        val listener = Listener(view, observer)
        observer.onSubscribe(listener)
        view.setOnClickListener(listener)
    }

    private class Listener(
        private val view: View,
        private val observer: Observer<in String>
    ) : MainThreadDisposable(), View.OnClickListener {

        override fun onClick(v: View) {
            // A Button is a TextView, so it emits its label.
            if (!isDisposed) observer.onNext((v as? TextView)?.text?.toString() ?: "")
        }

        override fun onDispose() {
            view.setOnClickListener(null)
        }
    }
}

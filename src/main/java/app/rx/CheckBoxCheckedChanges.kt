/*
 * Turns a CheckBox's check state into an Observable<Boolean> that gives the current state first.
 * Each subscription installs its listener as the box's only change listener, so a newer
 * subscription, or any other listener, replaces the older one.
 */
package app.rx

import android.widget.CheckBox
import android.widget.CompoundButton
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

/**
 * Emits the checked state of [box] when subscribed and again after each change.
 */
class CheckBoxCheckedChanges(private val box: CheckBox) : Observable<Boolean>() {

    override fun subscribeActual(observer: Observer<in Boolean>) {
        val listener = Listener(box, observer)
        // onSubscribe comes first, so the observer can dispose before any value arrives.
        observer.onSubscribe(listener)
        box.setOnCheckedChangeListener(listener)
        observer.onNext(box.isChecked)
    }

    private class Listener(
        private val box: CheckBox,
        private val observer: Observer<in Boolean>
    ) : MainThreadDisposable(), CompoundButton.OnCheckedChangeListener {

        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            if (!isDisposed) observer.onNext(isChecked)
        }

        override fun onDispose() {
            box.setOnCheckedChangeListener(null)
        }
    }
}

/*
 * Provides a reusable scheduler transformer for ApiService calls and factory functions that turn
 * view events into Observables.
 */
package app.rx

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RxUtil {
    companion object RxBindings{
        /**
         * subscribeOn moves the upstream work, such as the network request, to the IO pool;
         * observeOn then delivers every emission, error and completion on the Android main thread.
         */
        private fun <T> subscribeIoObserveMain(observable: Observable<T>): ObservableSource<T> {
            return observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }

        /**
         * A new transformer is created on each call; pass it to compose so the type parameter T is
         * inferred from the stream.
         */
        fun <T> applySchedulers(): ObservableTransformer<T, T> {
            return ObservableTransformer { observable -> RxUtil.subscribeIoObserveMain(observable) }
        }

        fun clicks(view: View): Observable<String> {
            return ViewClicks(view)
        }

        fun textChanges(view: TextView): Observable<String> {
            return TextChanges(view)
        }

        fun checkedChanges(box: CheckBox): Observable<Boolean> {
            return CheckBoxCheckedChanges(box)
        }
    }


}

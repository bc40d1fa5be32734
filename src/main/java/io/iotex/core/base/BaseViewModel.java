/*
 * Base ViewModel that collects RxJava subscriptions in one CompositeDisposable so that they end
 * with the ViewModel's lifecycle.
 */
package io.iotex.core.base;

import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Keeps the ViewModel's subscriptions and disposes of them when the ViewModel is cleared.
 */
public class BaseViewModel extends ViewModel {

    private final CompositeDisposable disposables = new CompositeDisposable();

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    protected void onCleared() {
        // clear disposes every collected subscription but leaves the container usable, unlike
        // dispose.
        disposables.clear();
    }
}

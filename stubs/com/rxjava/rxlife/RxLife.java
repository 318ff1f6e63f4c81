// Replacement for RxLife (not served): hands results to the main thread and stops them when the
// lifecycle owner is destroyed.
package com.rxjava.rxlife;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.ObservableConverter;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class RxLife {

    public static <T> ObservableConverter<T, Observable<T>> as(LifecycleOwner owner) {
        Observable<Lifecycle.Event> destroyed = Observable.create(emitter ->
                owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        emitter.onNext(event);
                    }
                }));
        // Unlike RxLife, destroy completes the stream instead of disposing it.
        return upstream -> upstream.observeOn(AndroidSchedulers.mainThread()).takeUntil(destroyed);
    }
}

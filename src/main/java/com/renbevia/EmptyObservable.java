/*
 * Observable source that never emits, completes or errors, leaving subscribers with no events.
 */
package com.renbevia;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class EmptyObservable implements ObservableOnSubscribe<Object>
{
    @Override
    public final void subscribe(final ObservableEmitter<Object> emitter) {
    }
}

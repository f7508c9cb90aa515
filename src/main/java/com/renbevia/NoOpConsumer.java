/*
 * Consumer that ignores each value, for subscriptions that need one.
 */
package com.renbevia;

import io.reactivex.functions.Consumer;

public final class NoOpConsumer implements Consumer<Object>
{
    @Override
    public final void accept(final Object o) {
    }
}

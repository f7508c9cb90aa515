package com.renbevia;

import s6.c_2;

/**
 * Ignores every value. Used where only the subscription is needed.
 */
public final class NoOpConsumer implements c_2<Object>
{
    @Override
    public final void accept(final Object o) {
    }
}

/*
 * Consumer that ends the whole process with status 0 on any value.
 */
package com.renbevia;

import io.reactivex.functions.Consumer;

public final class ExitConsumer implements Consumer<Boolean>
{
    @Override
    public final void accept(final Boolean b) {
        System.exit(0);
    }
}

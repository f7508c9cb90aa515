/*
 * Zip combiner that yields true only when both Boolean inputs are true.
 */
package com.renbevia;

import io.reactivex.functions.BiFunction;

public final class AndCombiner implements BiFunction<Boolean, Boolean, Boolean> {

    @Override
    public final Boolean apply(final Boolean t1, final Boolean t2) {
        return t1 && t2;
    }
}

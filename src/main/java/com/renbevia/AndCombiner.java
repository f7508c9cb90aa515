package com.renbevia;

import s6.b_2;

public final class AndCombiner implements b_2<Boolean, Boolean, Boolean> {

    @Override
    public final Boolean a(final Boolean t1, final Boolean t2) {
        // Unboxing: a null argument throws a NullPointerException instead of giving false.
        return t1 && t2;
    }
}

package com.renbevia;

import p6.c_2;
import p6.d_2;

public final class EmptyObservable implements d_2<Object>
{
    @Override
    public final void subscribe(final c_2<Object> emitter) {
    }
}

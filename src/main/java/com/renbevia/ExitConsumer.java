package com.renbevia;

import s6.c_2;

public final class ExitConsumer implements c_2<Boolean>
{
    @Override
    public final void accept(final Boolean b) {
        // Ends the whole process with status 0, no matter what value it receives.
        System.exit(0);
    }
}

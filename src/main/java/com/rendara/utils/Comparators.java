package com.rendara.utils;

import com.models.live.datas.Chal;

import java.util.Comparator;

/**
 * Shared comparators.
 */
public final class Comparators {
    /** Channels in their natural order (by id). */
    public static final Comparator<Chal> CHAL_COMPARATOR = Chal::compareTo;

    /**
     * Private, so the class only holds its shared comparators and is never instantiated.
     */
    private Comparators() {
    }
}

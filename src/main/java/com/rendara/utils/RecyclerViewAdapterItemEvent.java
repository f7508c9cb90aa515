package com.rendara.utils;

/**
 * Kinds of item event an adapter hands to its OnAdapterItemListeners.
 */
public enum RecyclerViewAdapterItemEvent {
    /**
     * One constant per OnAdapterItemListener method, in the same order.
     */
    CLICK, LONG_CLICK, KEYCODE, SELECTED
}

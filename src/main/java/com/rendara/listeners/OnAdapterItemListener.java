package com.rendara.listeners;

import android.view.KeyEvent;
import android.view.View;

/**
 * Item events of the list adapters and presenters: click, long click, key and selection, each
 * with the item view and its adapter position.
 */
public interface OnAdapterItemListener {
    /**
     * These four methods match the four RecyclerViewAdapterItemEvent kinds.
     */
    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);

    void onItemKeyCode(View view, int keyCode, KeyEvent event, int position);

    void onItemSelected(View view, int position);
}

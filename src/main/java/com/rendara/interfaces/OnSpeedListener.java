package com.rendara.interfaces;

/**
 * Receives the network download speed measured by the session, as display text.
 */
public interface OnSpeedListener {
    /**
     * speed arrives as display text, not as a number.
     */
    void onSpeed(String speed);
}

package com.rendara.listeners;

import com.rendara.interfaces.OnActListener;

import java.io.File;

/**
 * OnActListener with empty methods, so a listener overrides only the events it needs.
 */
public abstract class OnSimpleActListener implements OnActListener {
    /**
     * Every method is empty, so an event that is not overridden is silently dropped.
     */
    @Override
    public void onAct(boolean ok, String msg) {
    }

    @Override
    public void onToken() {
    }

    @Override
    public void onUpdate(File file, String msg) {
    }

    @Override
    public void onPay(boolean ok, String msg) {
    }

    @Override
    public void onGetDataOver() {
    }
}

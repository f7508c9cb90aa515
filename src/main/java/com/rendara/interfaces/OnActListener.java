package com.rendara.interfaces;

import java.io.File;

/**
 * Listener of the session: activation (login) result, token ready, recharge result, downloaded
 * update and the end of a data load.
 */
public interface OnActListener {
    /**
     * ok is the result of the activation and msg its text.
     */
    void onAct(boolean ok, String msg);

    void onToken();

    void onUpdate(File file, String msg);

    void onPay(boolean ok, String msg);

    void onGetDataOver();
}

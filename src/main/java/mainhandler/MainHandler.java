/*
 * Sets up a main-thread Handler whose callback consumes only messages with what 0, each of which
 * must carry a Token.
 */
package mainhandler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Objects;

public final class MainHandler {
    public static MainHandler instance = null;
    public final Object lock = new Object();

        public static final class Token {
    }
    public MainHandler(){

        new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Other codes return false, which lets the Handler's own handleMessage receive
                // them.
                if (msg.what != 0) {
                    return false;
                } else {
                    // A non-Token obj throws ClassCastException here. A null one makes
                    // requireNonNull below throw NullPointerException on the main thread while
                    // lock is held.
                    MainHandler.Token token = (MainHandler.Token)msg.obj;
                    synchronized(lock){
                        // a message without a token is an error
                        if (token == null) {
                            Objects.requireNonNull(token);

                            throw null;
                        }
                    }

                    return true;
                }
            }
        });

    }

}

/*
 * Runnable that sets AppConfig's ready flag to true; the two shared instances, primary (kind 0)
 * and secondary (kind 1), behave the same because both switch branches set that flag.
 */
package app.home;

import startup.AppConfig;

public final class FlagSetter implements Runnable {

    public static final FlagSetter primary = new FlagSetter(0);
    public static final FlagSetter secondary = new FlagSetter(1);

    public final int kind;

    public FlagSetter(int _k) {
        kind = _k;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                AppConfig.getInstance().ready = true;
                break;
            default:
                AppConfig.getInstance().ready = true;
                break;
        }
    }
}

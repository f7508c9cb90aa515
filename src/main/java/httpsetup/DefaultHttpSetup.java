package httpsetup;

import okhttp3.OkHttpClient;

/**
 * The one-time HTTP set-up of start-up task 0 and the client it built (used by the translation
 * requests).
 */
public final class DefaultHttpSetup {
    /**
     * No field is set here, so instance and client stay null until they are assigned.
     */
    public static DefaultHttpSetup instance;

    public boolean initialized;
    public OkHttpClient client;
}

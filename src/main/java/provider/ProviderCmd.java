package provider;

/**
 * Commands of the "content://&lt;package&gt;.clib.provider?cmd=..." queries that related apps answer.
 */
public final class ProviderCmd {
    /** The five user record fields (id, password, mac, sn, token). */
    public static final String USR_INFO = "USR_INFO";
    /** The cached login and heart answers. */
    public static final String CACHE_LOGIN_HEART = "CACHE_LOGIN_HEART";

    /**
     * The class holds constants only, so no instance is ever made.
     */
    private ProviderCmd() {
    }
}

package playerutil;

import android.os.Build;

/** Player-wide values: the SDK level and the user id and token the live page applies. */
public final class PlayerUtil {
    /**
     * Read once, when the class loads. token and userId start out null.
     */
    public static final int sdkInt = Build.VERSION.SDK_INT;
    public static String token;
    public static String userId;
}

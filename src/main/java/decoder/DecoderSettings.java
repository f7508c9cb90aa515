package decoder;

import com.rendara.utils.AppAdapter;

/** Live-page settings kept in AppAdapter: the auto-start flag that the live menu toggles. */
public final class DecoderSettings {
    private static final DecoderSettings INSTANCE = new DecoderSettings();

    public static DecoderSettings getInstance() {
        return INSTANCE;
    }

    public boolean isAutoStart() {
        return AppAdapter.getInstance().getB("AutoStart");
    }
}

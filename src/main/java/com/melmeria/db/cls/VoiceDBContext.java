package com.melmeria.db.cls;

import android.content.Context;
import android.content.ContextWrapper;

import java.io.File;

/**
 * Context whose databases live in a directory of their own, named by dataName, under the app's
 * database directory; so each data set keeps its own "datas.db".
 */
public final class VoiceDBContext extends ContextWrapper {
    private final String dataName;

    public VoiceDBContext(Context base, String dataName) {
        super(base);
        this.dataName = dataName;
    }

    @Override
    public File getDatabasePath(String name) {
        // Uses the parent of the usual path, so dataName "a" with name "datas.db" gives
        // <databases>/a/datas.db.
        File dir = new File(getBaseContext().getDatabasePath(name).getParentFile(), dataName);
        if (!dir.exists()) {
            // Made on first use, because a database file can't be created in a missing directory.
            dir.mkdirs();
        }
        return new File(dir, name);
    }
}

/*
 * Supplies a greenDAO open helper whose upgrade step does nothing, so a schema version change
 * keeps existing tables and rows instead of dropping them.
 */
package com.melmeria.db.cls;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.melmeria.db.gens.DaoMaster;

import org.greenrobot.greendao.database.Database;

public class DatabaseUpgradeHelper extends DaoMaster.OpenHelper {
    private static final String TAG = DatabaseUpgradeHelper.class.getSimpleName();

    public DatabaseUpgradeHelper(Context context, String name) {
        this(context, name, null);
    }

    public DatabaseUpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * No table is altered, dropped or created when the stored version differs from SCHEMA_VERSION.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
    }
}

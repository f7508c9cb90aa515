/*
 * Opens one named SQLite database through greenDAO and exposes a writable and a readable
 * DaoMaster, each with its own session. The constructor chooses between an open helper that keeps
 * data on upgrade and one that drops and recreates tables. Callers get sessions through the
 * getters and call release once; after that every getter returns null.
 */
package com.melmeria.db.cls;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.melmeria.db.gens.DaoMaster;
import com.melmeria.db.gens.DaoSession;

public class GeenDaoDB implements GeenDaoMovieOpCls {
    private static final String TAG = GeenDaoDB.class.getSimpleName();

    private DaoMaster mWDaoMaster, mRDaoMaster;
    private DaoSession mWDaoSession, mRDaoSession;
    private String dbName;

    public GeenDaoDB(Context context, String name) {
        this(context, name, false);
    }

    public GeenDaoDB(Context context, String name, boolean isUpgrade) {
        dbName = name;
        SQLiteOpenHelper helper;
        // isUpgrade true selects DatabaseUpgradeHelper, whose onUpgrade leaves data in place;
        // false selects DevOpenHelper, which drops every table when the schema version changes.
        if (isUpgrade) {
            helper = new DatabaseUpgradeHelper(context, name);
        } else {
            helper = new DaoMaster.DevOpenHelper(context, name, null);
        }
        // Both masters take their database handle from the same helper, so they work on the same
        // file.
        mWDaoMaster = new DaoMaster(helper.getWritableDatabase());
        mRDaoMaster = new DaoMaster(helper.getReadableDatabase());
        mWDaoSession = mWDaoMaster.newSession();
        mRDaoSession = mRDaoMaster.newSession();
    }

    @Override
    public void release() {
        // Closes the read database before the write one, then nulls all four fields so later
        // getter calls return null rather than closed objects.
        if (mRDaoMaster != null) {
            mRDaoMaster.getDatabase().close();
        }
        if (mWDaoMaster != null) {
            mWDaoMaster.getDatabase().close();
        }
        mRDaoMaster = null;
        mWDaoMaster = null;
        mRDaoSession = null;
        mWDaoSession = null;
    }

    @Override
    public DaoMaster getRDaoMaster() {
        return mRDaoMaster;
    }

    @Override
    public DaoSession getRDaoSession() {
        return mRDaoSession;
    }

    @Override
    public DaoMaster getWDaoMaster() {
        return mWDaoMaster;
    }

    @Override
    public DaoSession getWDaoSession() {
        return mWDaoSession;
    }

    @Override
    public String toString() {
        return String.format("GeenDaoDB[%s]", dbName);
    }
}

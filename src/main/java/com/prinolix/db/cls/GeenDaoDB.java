/*
 * Opens a named SQLite database through DbMaster's open helper and creates all tables in the
 * helper's onCreate callback. It keeps two master and session pairs, one built on the writable
 * database handle and one on the readable handle, and exposes them through GeenDaoMovieOpCls.
 * release closes both handles and nulls all four fields, so the getters return null after it.
 */
package com.prinolix.db.cls;

import android.database.sqlite.SQLiteOpenHelper;

import com.utils.AppMain;

import app.db.DaoSession2;
import app.db.DbMaster;

import org.greenrobot.greendao.database.Database;

public class GeenDaoDB implements GeenDaoMovieOpCls{
    private static final String TAG="GeenDaoDB";
    private DbMaster mWDaoMaster,mRDaoMaster;
    private DaoSession2 mWDaoSession,mRDaoSession;
    private String dbName;

    /**
     * Delegates with the upgrade flag set to false.
     */
    public GeenDaoDB(String dbName){
        this(dbName,false);
    }
    public GeenDaoDB(String dbName,boolean bIsUpgradeSet){
        this.dbName = dbName;
        // An anonymous subclass supplies onCreate, so table creation runs when the helper creates
        // the database.
        SQLiteOpenHelper openHelper=new DbMaster.DbOpenHelper(AppMain.ctx(),dbName){
            @Override
            public void onCreate(Database db) {
                DbMaster.createAllTables(db, true);
            }
        };
        // The writable handle is opened first, and the database is opened or created right here in
        // the constructor, not lazily.
        mWDaoMaster=new DbMaster(openHelper.getWritableDatabase());
        mRDaoMaster=new DbMaster(openHelper.getReadableDatabase());
        mWDaoSession=mWDaoMaster.newSession();
        mRDaoSession=mRDaoMaster.newSession();
    }

    @Override
    public void release() {
        // Closes the read handle before the write handle; each is closed only if its master is
        // still set, so a second release call closes nothing.
        if(mRDaoMaster!=null)
            mRDaoMaster.getDatabase().close();
        if(mWDaoMaster!=null){
            mWDaoMaster.getDatabase().close();
        }
        mWDaoMaster = null;
        mRDaoMaster = null;
        mWDaoSession = null;
        mRDaoSession = null;
    }

    @Override
    public DbMaster getRDaoMaster() {
        return mRDaoMaster;
    }

    @Override
    public DaoSession2 getRDaoSession() {
        return mRDaoSession;
    }

    @Override
    public DbMaster getWDaoMaster() {
        return mWDaoMaster;
    }

    @Override
    public DaoSession2 getWDaoSession() {
        return mWDaoSession;
    }

    @Override
    public String toString() {
        // For example, a database named "movies.db" prints as GeenDaoDB[movies.db].
        return String.format("GeenDaoDB[%s]", dbName);
    }
}

/*
 * Contract for a database holder that exposes separate read and write master and session pairs and
 * can release them.
 */
package com.prinolix.db.cls;

import app.db.DaoSession2;
import app.db.DbMaster;

public interface GeenDaoMovieOpCls {
    DbMaster getRDaoMaster();
    DaoSession2 getRDaoSession();

    DbMaster getWDaoMaster();
    DaoSession2 getWDaoSession();

    void release();

}

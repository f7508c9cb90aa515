package com.prinolix.db.cls;

import j5.DaoSession2;
import j5.DbMaster;

/**
 * Gives access to read and write DAO handles. After release() the handles are no longer usable.
 */
public interface GeenDaoMovieOpCls {
    DbMaster getRDaoMaster();
    DaoSession2 getRDaoSession();

    DbMaster getWDaoMaster();
    DaoSession2 getWDaoSession();

    void release();

}

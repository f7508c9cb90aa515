package com.melmeria.db.cls;

import com.melmeria.db.gens.DaoMaster;
import com.melmeria.db.gens.DaoSession;

/**
 * A voice-item database: its read and write masters and sessions.
 */
public interface GeenDaoMovieOpCls {
    /**
     * The R getters give the read side, the W getters the write side.
     */
    DaoMaster getRDaoMaster();

    DaoSession getRDaoSession();

    DaoMaster getWDaoMaster();

    DaoSession getWDaoSession();

    void release();
}

/*
 * Maps each EpgObj to one six-column row for greenDAO, with the programme's start timestamp stored
 * in the _id key column. The two bindValues overloads write the same columns in the same order,
 * one for greenDAO's statement wrapper and one for a raw SQLiteStatement. The two readEntity
 * overloads read the columns back by position from a cursor offset, either into a new object or
 * into an existing one. After an insert, the row id SQLite returns is written into playTimestamp,
 * so the key and the start time are always one number.
 */
package com.models.vod.db.gens;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.models.live.datas.EpgObj;

import app.db.DaoSession2;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps EpgObj entities to the EPG_OBJ table as DbMaster creates it; the programme's start time
 * (playTimestamp) is the row id.
 */
public final class EpgObjDao extends AbstractDao<EpgObj, Long> {

    public static final String TABLENAME = "EPG_OBJ";

    /**
     * Each property's ordinal must match the bind index used below (ordinal + 1) and the cursor
     * position (offset + ordinal), so adding or reordering a column means changing all three
     * places together; the true flag marks PlayTimestamp as the primary key.
     */
    public static class Properties {
        public final static Property PlayTimestamp = new Property(0, Long.class, "playTimestamp", true, "_id");
        public final static Property EndTimestamp = new Property(1, Long.class, "endTimestamp", false, "END_TIMESTAMP");
        public final static Property ForeId = new Property(2, String.class, "foreId", false, "FORE_ID");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property ShowPlayTime = new Property(4, String.class, "showPlayTime", false, "SHOW_PLAY_TIME");
        public final static Property ShowEndTime = new Property(5, String.class, "showEndTime", false, "SHOW_END_TIME");
    }

    public EpgObjDao(DaoConfig config, DaoSession2 daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EpgObj entity) {
        // Bindings are cleared first because greenDAO reuses compiled statements, and a null field
        // is skipped, so its parameter stays unbound and is stored as SQL NULL; for example, an
        // entity with a null title leaves parameter 4 NULL instead of keeping the previous
        // entity's title.
        stmt.clearBindings();
        Long playTimestamp = entity.getPlayTimestamp();
        if (playTimestamp != null) stmt.bindLong(1, playTimestamp);
        Long endTimestamp = entity.getEndTimestamp();
        if (endTimestamp != null) stmt.bindLong(2, endTimestamp);
        String foreId = entity.getForeId();
        if (foreId != null) stmt.bindString(3, foreId);
        String title = entity.getTitle();
        if (title != null) stmt.bindString(4, title);
        String showPlayTime = entity.getShowPlayTime();
        if (showPlayTime != null) stmt.bindString(5, showPlayTime);
        String showEndTime = entity.getShowEndTime();
        if (showEndTime != null) stmt.bindString(6, showEndTime);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EpgObj entity) {
        // Same column order and null handling as the DatabaseStatement overload; the two must be
        // changed in step.
        stmt.clearBindings();
        Long playTimestamp = entity.getPlayTimestamp();
        if (playTimestamp != null) stmt.bindLong(1, playTimestamp);
        Long endTimestamp = entity.getEndTimestamp();
        if (endTimestamp != null) stmt.bindLong(2, endTimestamp);
        String foreId = entity.getForeId();
        if (foreId != null) stmt.bindString(3, foreId);
        String title = entity.getTitle();
        if (title != null) stmt.bindString(4, title);
        String showPlayTime = entity.getShowPlayTime();
        if (showPlayTime != null) stmt.bindString(5, showPlayTime);
        String showEndTime = entity.getShowEndTime();
        if (showEndTime != null) stmt.bindString(6, showEndTime);
    }

    @Override
    protected final Long readKey(Cursor cursor, int offset) {
        // The key is the first column at the offset, and isNull is checked before getLong, so a
        // NULL key reads as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final EpgObj readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column ordinals: playTimestamp, endTimestamp, foreId,
        // title, showPlayTime, showEndTime.
        return new EpgObj(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final void readEntity(Cursor cursor, EpgObj entity, int offset) {
        // Refreshes an existing instance in place and overwrites every field, setting a field to
        // null where its column is NULL.
        entity.setPlayTimestamp(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEndTimestamp(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setForeId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setShowPlayTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setShowEndTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(EpgObj entity, long rowId) {
        // When an entity is inserted without a playTimestamp, SQLite assigns the row id, and that
        // id then becomes the entity's playTimestamp.
        entity.setPlayTimestamp(rowId);
        return rowId;
    }

    @Override
    protected final Long getKey(EpgObj entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.getPlayTimestamp() : null;
    }

    @Override
    protected final boolean hasKey(EpgObj entity) {
        // Unlike getKey, this reads from entity without a null check, so the caller must pass a
        // non-null entity.
        return entity.getPlayTimestamp() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO update existing rows by key instead of treating entities as insert-only.
        return true;
    }
}

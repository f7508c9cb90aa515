/*
 * Converts PlayBackData objects to and from six-column rows keyed by a Long id, in the shape
 * greenDAO's AbstractDao expects. Writes go through either bindValues overload, and both bind id,
 * category, channelid, type, name and url as parameters 1 to 6. Reads pull the same columns by
 * position from a cursor offset. When SQLite assigns an id on insert, it is copied back onto the
 * entity so later updates and deletes can find the row.
 */
package com.models.vod.db.gens;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.models.live.datas.PlayBackData;

import app.db.DaoSession2;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps PlayBackData entities (catch-up sources per channel) to the PLAY_BACK_DATA table as
 * DbMaster creates it.
 */
public final class PlayBackDataDao extends AbstractDao<PlayBackData, Long> {

    public static final String TABLENAME = "PLAY_BACK_DATA";

    /**
     * Ordinals 0 to 5 fix the column order shared by the bind indexes (ordinal + 1) and the cursor
     * positions (offset + ordinal), and only Id is flagged as the primary key, mapped to _id.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Category = new Property(1, String.class, "category", false, "CATEGORY");
        public final static Property Channelid = new Property(2, String.class, "channelid", false, "CHANNELID");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Url = new Property(5, String.class, "url", false, "URL");
    }

    public PlayBackDataDao(DaoConfig config, DaoSession2 daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlayBackData entity) {
        // The statement is reused across entities, so clearing first ensures a null field is
        // written as SQL NULL instead of the value bound for the previous row; for example, a null
        // url leaves parameter 6 NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves the key unbound, so SQLite chooses the row id on insert.
        if (id != null) stmt.bindLong(1, id);
        String category = entity.getCategory();
        if (category != null) stmt.bindString(2, category);
        String channelid = entity.getChannelid();
        if (channelid != null) stmt.bindString(3, channelid);
        String type = entity.getType();
        if (type != null) stmt.bindString(4, type);
        String name = entity.getName();
        if (name != null) stmt.bindString(5, name);
        String url = entity.getUrl();
        if (url != null) stmt.bindString(6, url);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PlayBackData entity) {
        // Mirrors the DatabaseStatement overload column for column, so a change to one must be
        // made to the other.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) stmt.bindLong(1, id);
        String category = entity.getCategory();
        if (category != null) stmt.bindString(2, category);
        String channelid = entity.getChannelid();
        if (channelid != null) stmt.bindString(3, channelid);
        String type = entity.getType();
        if (type != null) stmt.bindString(4, type);
        String name = entity.getName();
        if (name != null) stmt.bindString(5, name);
        String url = entity.getUrl();
        if (url != null) stmt.bindString(6, url);
    }

    @Override
    protected final Long readKey(Cursor cursor, int offset) {
        // Reading through isNull first means a NULL _id comes back as null, never as a 0 that
        // could match a real row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final PlayBackData readEntity(Cursor cursor, int offset) {
        // Arguments are passed in column order, which must match the PlayBackData constructor's
        // parameter order: id, category, channelid, type, name, url.
        return new PlayBackData(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final void readEntity(Cursor cursor, PlayBackData entity, int offset) {
        // Reuses an existing object, and each column, NULL ones included, replaces the current
        // field value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCategory(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChannelid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(PlayBackData entity, long rowId) {
        // The row id SQLite returns after an insert becomes the entity's id and is also returned
        // as the key greenDAO caches.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected final Long getKey(PlayBackData entity) {
        // Tolerates a null entity by returning a null key.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected final boolean hasKey(PlayBackData entity) {
        // Dereferences entity directly, so a null entity throws here, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Rows may be updated in place by id.
        return true;
    }
}

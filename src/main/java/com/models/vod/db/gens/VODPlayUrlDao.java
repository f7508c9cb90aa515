/*
 * Converts VODPlayUrl objects to and from VODPLAY_URL rows through the overrides greenDAO's
 * AbstractDao invokes on insert, load and update. Bind positions are each Properties ordinal plus
 * one, and cursor columns are the query offset plus the ordinal. Properties and every method below
 * must therefore change together if a column is added or reordered. Access goes through the
 * entity's getters and setters, and the id is the key the base class tracks and fills in after
 * insert. Three text columns are nullable, and the five int columns always carry a value.
 */
package com.models.vod.db.gens;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.prinolix.db.datas.VODPlayUrl;

import app.db.DaoSession2;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for the VODPLAY_URL table holding play URLs and playback progress.
 */
public final class VODPlayUrlDao extends AbstractDao {

    public static final String TABLENAME = "VODPLAY_URL";

    /**
     * Properties of entity VODPlayUrl, one per table column.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 9 drive both mappings. PlayProgress, ordinal 6, binds at position 7 and
         * reads from offset + 6.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property Subtitle = new Property(2, String.class, "subtitle", false, "SUBTITLE");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property ImgUrl = new Property(4, String.class, "imgUrl", false, "IMG_URL");
        public final static Property UrlIndex = new Property(5, int.class, "urlIndex", false, "URL_INDEX");
        public final static Property PlayProgress = new Property(6, int.class, "playProgress", false, "PLAY_PROGRESS");
        public final static Property PlayTotalProgress = new Property(7, int.class, "playTotalProgress", false, "PLAY_TOTAL_PROGRESS");
        public final static Property VodId = new Property(8, int.class, "vodId", false, "VOD_ID");
        public final static Property Order = new Property(9, int.class, "order", false, "ORDER");         
    }


    public VODPlayUrlDao(DaoConfig config, DaoSession2 daoSession) {
        super(config, daoSession);
    }
    
    @Override
    public final void bindValues(SQLiteStatement stmt, Object object) {
        VODPlayUrl entity = (VODPlayUrl) object;
        // Clearing resets parameters left from the last entity on a cached statement, so a skipped
        // id, subtitle, title or imgUrl binds as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The URL is bound unconditionally and must be non-null, because Android's
        // SQLiteStatement.bindString rejects null.
        stmt.bindString(2, entity.getUrl());
 
        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(3, subtitle);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(5, imgUrl);
        }
        // Primitive int columns have no null case, so they are always bound, widened to long.
        stmt.bindLong(6, entity.getUrlIndex());
        stmt.bindLong(7, entity.getPlayProgress());
        stmt.bindLong(8, entity.getPlayTotalProgress());
        stmt.bindLong(9, entity.getVodId());
        stmt.bindLong(10, entity.getOrder());
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Object object) {
        VODPlayUrl entity = (VODPlayUrl) object;
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getUrl());
 
        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(3, subtitle);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(5, imgUrl);
        }
        stmt.bindLong(6, entity.getUrlIndex());
        stmt.bindLong(7, entity.getPlayProgress());
        stmt.bindLong(8, entity.getPlayTotalProgress());
        stmt.bindLong(9, entity.getVodId());
        stmt.bindLong(10, entity.getOrder());
    }

    @Override
    public final Object readKey(Cursor cursor, int offset) {
        // Gives null, not 0, for a NULL key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public final Object readEntity(Cursor cursor, int offset) {
    	// Only subtitle, title and imgUrl are guarded with isNull, matching the columns bindValues
    	// may leave NULL; the int columns come back as plain ints.
    	VODPlayUrl entity = new VODPlayUrl(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // url
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // subtitle
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imgUrl
            cursor.getInt(offset + 5), // urlIndex
            cursor.getInt(offset + 6), // playProgress
            cursor.getInt(offset + 7), // playTotalProgress
            cursor.getInt(offset + 8), // vodId
            cursor.getInt(offset + 9) // order
        );
        return entity;
    }
     
    @Override
    public final void readEntity(Cursor cursor, Object entity, int offset) {
        VODPlayUrl tr = (VODPlayUrl) entity;
        // Sets every field from the row, so nothing from the object's earlier state remains.
        tr.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        tr.setUrl(cursor.getString(offset + 1));
        tr.setSubtitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        tr.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        tr.setImgUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        tr.setUrlIndex(cursor.getInt(offset + 5));
        tr.setPlayProgress(cursor.getInt(offset + 6));
        tr.setPlayTotalProgress(cursor.getInt(offset + 7));
        tr.setVodId(cursor.getInt(offset + 8));
        tr.setOrder(cursor.getInt(offset + 9));
    }
    
    @Override
    public final Object updateKeyAfterInsert(Object entity, long rowId) {
        VODPlayUrl tr = (VODPlayUrl) entity;
        // Stores the row id the insert produced so later key-based updates and deletes find this
        // row; row id 42, for example, becomes id 42 and is returned boxed as the key.
        tr.setId(rowId);
        return rowId;
    }
    
    @Override
    public final Object getKey(Object object) {
    	VODPlayUrl entity = (VODPlayUrl) object;
        // A null entity yields null instead of failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public final boolean hasKey(Object object) {
    	VODPlayUrl entity = (VODPlayUrl) object;
        // Dereferences the entity, so it must be non-null; a null id means the row has not been
        // inserted.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets the base class write state back into entities, such as the key after
        // insert.
        return true;
    }
    
}

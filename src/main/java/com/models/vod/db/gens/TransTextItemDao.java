/*
 * Maps TransTextItem objects to and from TRANS_TEXT_ITEM rows through the overrides greenDAO's
 * AbstractDao calls on insert, load and update. A bind position is the Properties ordinal plus
 * one, and a cursor column is the query offset plus the ordinal. Fields are read and written
 * directly, not through accessors. The rowId field is the key that the base class tracks.
 */
package com.models.vod.db.gens;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alvolor.datas.TransTextItem;

import app.db.DaoSession2;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for the TRANS_TEXT_ITEM table holding cached translations.
 */
public final class TransTextItemDao extends AbstractDao {

    public static final String TABLENAME = "TRANS_TEXT_ITEM";

    /**
     * Properties of entity TransTextItem, one per table column.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag marks _id as the primary key. SrcLang, ordinal 3, binds at
         * position 4 and reads from cursor column offset + 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SrcText = new Property(1, String.class, "srcText", false, "SRC_TEXT");
        public final static Property DstText = new Property(2, String.class, "dstText", false, "DST_TEXT");
        public final static Property SrcLang = new Property(3, String.class, "srcLang", false, "SRC_LANG");
        public final static Property DstLang = new Property(4, String.class, "dstLang", false, "DST_LANG");
    }


    public TransTextItemDao(DaoConfig config, DaoSession2 daoSession) {
        super(config, daoSession);
    }
    
    @Override
    public final void bindValues(SQLiteStatement stmt, Object object) {
        TransTextItem entity = (TransTextItem) object;
        // Clearing first makes an unbound parameter NULL instead of a value left from the previous
        // entity on a cached statement.
        stmt.clearBindings();
 
        Long rowId = entity.rowId;
        // With no rowId, _id stays NULL on insert, and updateKeyAfterInsert then stores the row id
        // the insert returns.
        if (rowId != null) {
            stmt.bindLong(1, rowId);
        }
        // These four are bound without a null check, so they must be non-null, since Android's
        // SQLiteStatement.bindString rejects null.
        stmt.bindString(2, entity.sourceText);
        stmt.bindString(3, entity.translatedText);
        stmt.bindString(4, entity.sourceLang);
        stmt.bindString(5, entity.targetLang);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Object object) {
        TransTextItem entity = (TransTextItem) object;
        stmt.clearBindings();
 
        Long rowId = entity.rowId;
        if (rowId != null) {
            stmt.bindLong(1, rowId);
        }
        stmt.bindString(2, entity.sourceText);
        stmt.bindString(3, entity.translatedText);
        stmt.bindString(4, entity.sourceLang);
        stmt.bindString(5, entity.targetLang);
    }

    @Override
    public final Object readKey(Cursor cursor, int offset) {
        // Returns null for a NULL key instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    


    @Override
    public final Object readEntity(Cursor cursor, int offset) {
        // Columns are read in Properties order from offset, so with offset 5 the source language
        // comes from column 8.
        TransTextItem entity = new TransTextItem(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // rowId
            cursor.getString(offset + 1), // sourceText
            cursor.getString(offset + 2), // translatedText
            cursor.getString(offset + 3), // sourceLang
            cursor.getString(offset + 4) // targetLang
        );
        return entity;
    }
     
    @Override
    public final void readEntity(Cursor cursor, Object entity, int offset) {
        TransTextItem tr = (TransTextItem) entity;
        tr.rowId = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        tr.sourceText = cursor.getString(offset + 1);
        tr.translatedText = cursor.getString(offset + 2);
        tr.sourceLang = cursor.getString(offset + 3);
        tr.targetLang = cursor.getString(offset + 4);
    }
    
    @Override
    public final Object updateKeyAfterInsert(Object entity, long rowId) {
        TransTextItem tr = (TransTextItem) entity;
        // Writes the inserted row id back so later key-based updates and deletes find this row;
        // the same value is returned boxed as the key.
        tr.rowId = rowId;
        return rowId;
    }
    
    @Override
    public final Object getKey(Object object) {
        TransTextItem entity = (TransTextItem) object;
        if(entity != null) {
            return entity.rowId;
        } else {
            return null;
        }
    }

    @Override
    public final boolean hasKey(Object object) {
        TransTextItem entity = (TransTextItem) object;
        // Unlike getKey this dereferences the entity, so it must be non-null; false means not yet
        // inserted.
        return entity.rowId != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}

/*
 * Maps VodTopic objects to rows of the VOD_TOPIC table for greenDAO's AbstractDao, which calls
 * these methods to insert, load, refresh and update rows. Column positions 0 to 9 in Properties
 * are shared by every method: bindValues writes field k to statement parameter k+1, and both
 * readEntity methods read field k from cursor column offset+k, so the three must change together.
 * The nullable long _id column is the key; it is read by readKey, taken from entities by getKey
 * and hasKey, and written back after an insert by updateKeyAfterInsert.
 */
package com.models.vod.db.gens;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.prinolix.db.datas.VodTopic;

import app.db.DaoSession2;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VOD_TOPIC".
*/
public final class VodTopicDao extends AbstractDao<VodTopic, Long> {

    /**
     * Table name used for this entity's rows.
     */
    public static final String TABLENAME = "VOD_TOPIC";

    /**
     * Properties of entity VodTopic.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position used by bindValues and readEntity; only Id is
         * flagged as the primary key, mapped to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TopicId = new Property(1, String.class, "topicId", false, "TOPIC_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property TopicReMarks = new Property(3, String.class, "topicReMarks", false, "TOPIC_RE_MARKS");
        public final static Property TopicType = new Property(4, String.class, "topicType", false, "TOPIC_TYPE");
        public final static Property TopicRelVod = new Property(5, String.class, "topicRelVod", false, "TOPIC_REL_VOD");
        public final static Property TopicEn = new Property(6, String.class, "topicEn", false, "TOPIC_EN");
        public final static Property TopicSub = new Property(7, String.class, "topicSub", false, "TOPIC_SUB");
        public final static Property TopicPic = new Property(8, String.class, "topicPic", false, "TOPIC_PIC");
        public final static Property TopicPicThumb = new Property(9, String.class, "topicPicThumb", false, "TOPIC_PIC_THUMB");
    }


    /**
     * Passes the table configuration and session to AbstractDao, which owns the statements and
     * identity scope these methods fill.
     */
    public VodTopicDao(DaoConfig config, DaoSession2 daoSession) {
        super(config, daoSession);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, VodTopic entity) {
        // Statements are reused between entities, so old bindings are cleared first; otherwise a
        // null field here would silently keep the previous entity's value instead of becoming
        // NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, i.e. NULL; after an insert updateKeyAfterInsert
        // copies the new row id back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // topicId and name are bound without a null check, and bindString rejects null, so both
        // must be set before saving.
        stmt.bindString(2, entity.getTopicId());
        stmt.bindString(3, entity.getName());
 
        // Each optional column below follows the same pattern: bound only when non-null, otherwise
        // left NULL by clearBindings.
        String topicReMarks = entity.getTopicReMarks();
        if (topicReMarks != null) {
            stmt.bindString(4, topicReMarks);
        }
 
        String topicType = entity.getTopicType();
        if (topicType != null) {
            stmt.bindString(5, topicType);
        }
 
        String topicRelVod = entity.getTopicRelVod();
        if (topicRelVod != null) {
            stmt.bindString(6, topicRelVod);
        }
 
        String topicEn = entity.getTopicEn();
        if (topicEn != null) {
            stmt.bindString(7, topicEn);
        }
 
        String topicSub = entity.getTopicSub();
        if (topicSub != null) {
            stmt.bindString(8, topicSub);
        }
 
        String topicPic = entity.getTopicPic();
        if (topicPic != null) {
            stmt.bindString(9, topicPic);
        }
 
        String topicPicThumb = entity.getTopicPicThumb();
        if (topicPicThumb != null) {
            stmt.bindString(10, topicPicThumb);
        }
    }

    /**
     * Same binding as the DatabaseStatement variant above, for a raw Android SQLiteStatement; the
     * two must stay identical in order and null handling.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, VodTopic entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getTopicId());
        stmt.bindString(3, entity.getName());
 
        String topicReMarks = entity.getTopicReMarks();
        if (topicReMarks != null) {
            stmt.bindString(4, topicReMarks);
        }
 
        String topicType = entity.getTopicType();
        if (topicType != null) {
            stmt.bindString(5, topicType);
        }
 
        String topicRelVod = entity.getTopicRelVod();
        if (topicRelVod != null) {
            stmt.bindString(6, topicRelVod);
        }
 
        String topicEn = entity.getTopicEn();
        if (topicEn != null) {
            stmt.bindString(7, topicEn);
        }
 
        String topicSub = entity.getTopicSub();
        if (topicSub != null) {
            stmt.bindString(8, topicSub);
        }
 
        String topicPic = entity.getTopicPic();
        if (topicPic != null) {
            stmt.bindString(9, topicPic);
        }
 
        String topicPicThumb = entity.getTopicPicThumb();
        if (topicPicThumb != null) {
            stmt.bindString(10, topicPicThumb);
        }
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, e.g. with offset 3 the key is
        // read from column 3; a NULL column yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public final VodTopic readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order of Properties; only the optional columns are checked
        // with isNull before reading.
        VodTopic entity = new VodTopic( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // topicId
            cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // topicReMarks
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // topicType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // topicRelVod
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // topicEn
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // topicSub
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // topicPic
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // topicPicThumb
        );
        return entity;
    }
     
    @Override
    public final void readEntity(Cursor cursor, VodTopic entity, int offset) {
        // Refreshes an existing entity in place using the same column order as the
        // constructor-based readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTopicId(cursor.getString(offset + 1));
        entity.setName(cursor.getString(offset + 2));
        entity.setTopicReMarks(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTopicType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTopicRelVod(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTopicEn(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTopicSub(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTopicPic(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTopicPicThumb(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    @Override
    public final Long updateKeyAfterInsert(VodTopic entity, long rowId) {
        // The row id assigned by SQLite becomes the entity's id and is also returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public final Long getKey(VodTopic entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public final boolean hasKey(VodTopic entity) {
        // Unlike getKey, this dereferences the entity, so it must not be null.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update statements for this entity.
        return true;
    }
    
}

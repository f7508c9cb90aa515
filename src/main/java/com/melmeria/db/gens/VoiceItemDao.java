/*
 * Maps VoiceItem objects to rows of the SQLite table VOICE_ITEM for greenDAO, with the nullable
 * Long field vodId as the key stored in the _id column. The Properties ordinals, the column list
 * in createTable, the 1-based parameters in bindValues and the cursor offsets in both readEntity
 * methods all follow one column order, from 0 for _id to 23 for HIT_UPDATED_AT. Writing goes
 * entity to bindValues to statement, reading goes cursor to readEntity to entity, and after an
 * insert updateKeyAfterInsert stores the new row id back on the entity. Adding or moving a column
 * means changing all of these places together.
 */
package com.melmeria.db.gens;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import voice.vod.VoiceItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VOICE_ITEM".
*/
public class VoiceItemDao extends AbstractDao<VoiceItem, Long> {

    /**
     * createTable and dropTable write "VOICE_ITEM" out themselves and do not read this constant,
     * so renaming the table means changing all three.
     */
    public static final String TABLENAME = "VOICE_ITEM";

    /**
     * Properties of entity VoiceItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The only property flagged as primary key. Its ordinal 0 is the cursor offset used by
         * readKey, and its entity field is vodId, not a field named id, as bindValues and
         * readEntity show.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinals 1 to 13 are String properties over TEXT columns that may hold NULL; each reads
         * back as null when the column is NULL.
         */
        public final static Property Mid = new Property(1, String.class, "mid", false, "MID");
        public final static Property Appid = new Property(2, String.class, "appid", false, "APPID");
        public final static Property Uuid = new Property(3, String.class, "uuid", false, "UUID");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Year = new Property(5, String.class, "year", false, "YEAR");
        public final static Property Letter = new Property(6, String.class, "letter", false, "LETTER");
        public final static Property Desc = new Property(7, String.class, "desc", false, "DESC");
        public final static Property Content = new Property(8, String.class, "content", false, "CONTENT");
        public final static Property Director = new Property(9, String.class, "director", false, "DIRECTOR");
        public final static Property Actor = new Property(10, String.class, "actor", false, "ACTOR");
        public final static Property Img = new Property(11, String.class, "img", false, "IMG");
        public final static Property QueryName = new Property(12, String.class, "queryName", false, "QUERY_NAME");
        public final static Property QueryActorDirector = new Property(13, String.class, "queryActorDirector", false, "QUERY_ACTOR_DIRECTOR");
        /**
         * Ordinals 14 to 19 are primitive int properties over INTEGER NOT NULL columns. The entity
         * can never leave them unset, so bindValues always binds them.
         */
        public final static Property NameLen = new Property(14, int.class, "nameLen", false, "NAME_LEN");
        public final static Property Sort = new Property(15, int.class, "sort", false, "SORT");
        public final static Property Score = new Property(16, int.class, "score", false, "SCORE");
        public final static Property Hit = new Property(17, int.class, "hit", false, "HIT");
        public final static Property VideosNum = new Property(18, int.class, "videosNum", false, "VIDEOS_NUM");
        public final static Property VideosTotal = new Property(19, int.class, "videosTotal", false, "VIDEOS_TOTAL");
        /**
         * Ordinals 20 to 23 are primitive long properties, also stored as INTEGER NOT NULL and
         * read back with getLong.
         */
        public final static Property NewestAt = new Property(20, long.class, "newestAt", false, "NEWEST_AT");
        public final static Property UpdatedAt = new Property(21, long.class, "updatedAt", false, "UPDATED_AT");
        public final static Property CreatedAt = new Property(22, long.class, "createdAt", false, "CREATED_AT");
        public final static Property HitUpdatedAt = new Property(23, long.class, "hitUpdatedAt", false, "HIT_UPDATED_AT");
    }


    /**
     * Builds a DAO from configuration alone, without a session.
     */
    public VoiceItemDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as above, but the DAO is also attached to the given session.
     */
    public VoiceItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts as CREATE TABLE IF NOT EXISTS "VOICE_ITEM" (
        // and does nothing when the table already exists. With false it starts as CREATE TABLE
        // "VOICE_ITEM" ( and fails if the table is there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite, INTEGER PRIMARY KEY AUTOINCREMENT makes _id an alias of the rowid and stops
        // rowids of deleted rows from being used again. Every column after it matches a property
        // ordinal, as the trailing comments show.
        db.execSQL("CREATE TABLE " + constraint + "\"VOICE_ITEM\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MID\" TEXT," + // 1: mid
                "\"APPID\" TEXT," + // 2: appid
                "\"UUID\" TEXT," + // 3: uuid
                "\"NAME\" TEXT," + // 4: name
                "\"YEAR\" TEXT," + // 5: year
                "\"LETTER\" TEXT," + // 6: letter
                "\"DESC\" TEXT," + // 7: desc
                "\"CONTENT\" TEXT," + // 8: content
                "\"DIRECTOR\" TEXT," + // 9: director
                "\"ACTOR\" TEXT," + // 10: actor
                "\"IMG\" TEXT," + // 11: img
                "\"QUERY_NAME\" TEXT," + // 12: queryName
                "\"QUERY_ACTOR_DIRECTOR\" TEXT," + // 13: queryActorDirector
                "\"NAME_LEN\" INTEGER NOT NULL ," + // 14: nameLen
                "\"SORT\" INTEGER NOT NULL ," + // 15: sort
                "\"SCORE\" INTEGER NOT NULL ," + // 16: score
                "\"HIT\" INTEGER NOT NULL ," + // 17: hit
                "\"VIDEOS_NUM\" INTEGER NOT NULL ," + // 18: videosNum
                "\"VIDEOS_TOTAL\" INTEGER NOT NULL ," + // 19: videosTotal
                "\"NEWEST_AT\" INTEGER NOT NULL ," + // 20: newestAt
                "\"UPDATED_AT\" INTEGER NOT NULL ," + // 21: updatedAt
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 22: createdAt
                "\"HIT_UPDATED_AT\" INTEGER NOT NULL );"); // 23: hitUpdatedAt
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this produces DROP TABLE IF EXISTS "VOICE_ITEM", which does not fail
        // when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VOICE_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, VoiceItem entity) {
        // Null fields are skipped rather than bound, so without clearing, a reused statement would
        // keep the values of the previous entity in those parameters. After clearing, any skipped
        // parameter is bound as NULL.
        stmt.clearBindings();
 
        // When vodId is null, parameter 1 stays NULL, and on insert SQLite then picks a new _id
        // itself.
        Long id = entity.vodId;
        if (id != null) {
            // SQLite parameters count from 1, so each parameter index is the property ordinal plus
            // one: ordinal 0 becomes parameter 1, ordinal 23 becomes parameter 24.
            stmt.bindLong(1, id);
        }
 
        String mid = entity.mid;
        if (mid != null) {
            stmt.bindString(2, mid);
        }
 
        String appid = entity.appid;
        if (appid != null) {
            stmt.bindString(3, appid);
        }
 
        String uuid = entity.uuid;
        if (uuid != null) {
            stmt.bindString(4, uuid);
        }
 
        String name = entity.name;
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String year = entity.year;
        if (year != null) {
            stmt.bindString(6, year);
        }
 
        String letter = entity.letter;
        if (letter != null) {
            stmt.bindString(7, letter);
        }
 
        String desc = entity.desc;
        if (desc != null) {
            stmt.bindString(8, desc);
        }
 
        String content = entity.content;
        if (content != null) {
            stmt.bindString(9, content);
        }
 
        String director = entity.director;
        if (director != null) {
            stmt.bindString(10, director);
        }
 
        String actor = entity.actor;
        if (actor != null) {
            stmt.bindString(11, actor);
        }
 
        String img = entity.img;
        if (img != null) {
            stmt.bindString(12, img);
        }
 
        String queryName = entity.queryName;
        if (queryName != null) {
            stmt.bindString(13, queryName);
        }
 
        String queryActorDirector = entity.queryActorDirector;
        if (queryActorDirector != null) {
            stmt.bindString(14, queryActorDirector);
        }
        // The int fields are widened to long by bindLong and bound without a null check, because
        // primitives always carry a value, 0 when never set.
        stmt.bindLong(15, entity.nameLen);
        stmt.bindLong(16, entity.sort);
        stmt.bindLong(17, entity.score);
        stmt.bindLong(18, entity.hit);
        stmt.bindLong(19, entity.videosNum);
        stmt.bindLong(20, entity.videosTotal);
        // Parameters 21 to 24 take the long fields and complete the 24 parameters, one per column.
        stmt.bindLong(21, entity.newestAt);
        stmt.bindLong(22, entity.updatedAt);
        stmt.bindLong(23, entity.createdAt);
        stmt.bindLong(24, entity.hitUpdatedAt);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, VoiceItem entity) {
        // Mirrors the DatabaseStatement overload exactly, but for Android's SQLiteStatement. The
        // two must stay identical, or rows written through one path would differ from rows written
        // through the other.
        stmt.clearBindings();
 
        Long id = entity.vodId;
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mid = entity.mid;
        if (mid != null) {
            stmt.bindString(2, mid);
        }
 
        String appid = entity.appid;
        if (appid != null) {
            stmt.bindString(3, appid);
        }
 
        String uuid = entity.uuid;
        if (uuid != null) {
            stmt.bindString(4, uuid);
        }
 
        String name = entity.name;
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String year = entity.year;
        if (year != null) {
            stmt.bindString(6, year);
        }
 
        String letter = entity.letter;
        if (letter != null) {
            stmt.bindString(7, letter);
        }
 
        String desc = entity.desc;
        if (desc != null) {
            stmt.bindString(8, desc);
        }
 
        String content = entity.content;
        if (content != null) {
            stmt.bindString(9, content);
        }
 
        String director = entity.director;
        if (director != null) {
            stmt.bindString(10, director);
        }
 
        String actor = entity.actor;
        if (actor != null) {
            stmt.bindString(11, actor);
        }
 
        String img = entity.img;
        if (img != null) {
            stmt.bindString(12, img);
        }
 
        String queryName = entity.queryName;
        if (queryName != null) {
            stmt.bindString(13, queryName);
        }
 
        String queryActorDirector = entity.queryActorDirector;
        if (queryActorDirector != null) {
            stmt.bindString(14, queryActorDirector);
        }
        stmt.bindLong(15, entity.nameLen);
        stmt.bindLong(16, entity.sort);
        stmt.bindLong(17, entity.score);
        stmt.bindLong(18, entity.hit);
        stmt.bindLong(19, entity.videosNum);
        stmt.bindLong(20, entity.videosTotal);
        stmt.bindLong(21, entity.newestAt);
        stmt.bindLong(22, entity.updatedAt);
        stmt.bindLong(23, entity.createdAt);
        stmt.bindLong(24, entity.hitUpdatedAt);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, which is 0 for a plain
        // query on this table. The key is the first of them and reads as null when _id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public VoiceItem readEntity(Cursor cursor, int offset) {
        // Arguments go to the constructor in column order, offset+0 through offset+23, so the
        // constructor's parameter order has to match the table layout. Only the String and Long
        // columns get a null check, because the primitive parameters cannot take null.
        VoiceItem entity = new VoiceItem(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // appid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // uuid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // year
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // letter
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // desc
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // content
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // director
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // actor
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // img
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // queryName
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // queryActorDirector
            cursor.getInt(offset + 14), // nameLen
            cursor.getInt(offset + 15), // sort
            cursor.getInt(offset + 16), // score
            cursor.getInt(offset + 17), // hit
            cursor.getInt(offset + 18), // videosNum
            cursor.getInt(offset + 19), // videosTotal
            cursor.getLong(offset + 20), // newestAt
            cursor.getLong(offset + 21), // updatedAt
            cursor.getLong(offset + 22), // createdAt
            cursor.getLong(offset + 23) // hitUpdatedAt
        );
        // A new instance is created for each call, unlike the three-argument overload, which
        // refills one that already exists.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, VoiceItem entity, int offset) {
        // Overwrites every field of the given instance from the cursor, using the same offsets as
        // the constructor path, so no value from before the call survives.
        entity.vodId = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.mid = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.appid = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.uuid = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.name = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.year = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.letter = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.desc = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.content = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.director = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.actor = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.img = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        entity.queryName = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
        entity.queryActorDirector = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
        // The int and long fields are read without isNull, matching their NOT NULL columns.
        entity.nameLen = cursor.getInt(offset + 14);
        entity.sort = cursor.getInt(offset + 15);
        entity.score = cursor.getInt(offset + 16);
        entity.hit = cursor.getInt(offset + 17);
        entity.videosNum = cursor.getInt(offset + 18);
        entity.videosTotal = cursor.getInt(offset + 19);
        entity.newestAt = cursor.getLong(offset + 20);
        entity.updatedAt = cursor.getLong(offset + 21);
        entity.createdAt = cursor.getLong(offset + 22);
        entity.hitUpdatedAt = cursor.getLong(offset + 23);
     }
    
    @Override
    public final Long updateKeyAfterInsert(VoiceItem entity, long rowId) {
        // The row id SQLite returns after an insert becomes the entity's key. Because _id is an
        // INTEGER PRIMARY KEY, that row id is the value stored in _id.
        entity.vodId = rowId;
        // The same value is returned, boxed, so callers can use the new key without reading the
        // entity again.
        return rowId;
    }
    
    @Override
    public Long getKey(VoiceItem entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.vodId;
        } else {
            return null;
        }
    }

    @Override    
    public final boolean isEntityUpdateable() {
        // Tells greenDAO that loaded instances may be refreshed in place, which the three-argument
        // readEntity does.
        return true;
    }
    
    @Override    
    public boolean hasKey(VoiceItem entity) {
        // Unlike getKey, this reads vodId directly, so the entity passed in must not be null. A
        // null vodId means the object has not been inserted yet.
        return entity.vodId != null;
    }

}

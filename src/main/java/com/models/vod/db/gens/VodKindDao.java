/*
 * Reads and writes VodKind objects as VOD_KIND rows via the AbstractDao overrides greenDAO calls
 * on insert, load and update. Twelve columns are mapped. A bind position is the Properties ordinal
 * plus one, and a cursor column is the query offset plus the ordinal, so Properties and every
 * method must change together. Sort, name, typeId, pTypeId and pName are always written.
 * className, area, lang and their three Tran counterparts may be NULL. The id is the key the base
 * class tracks and assigns after insert.
 */
package com.models.vod.db.gens;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.prinolix.db.datas.VodKind;

import app.db.DaoSession2;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for the VOD_KIND table holding video categories.
 */
public final class VodKindDao extends AbstractDao {

    public static final String TABLENAME = "VOD_KIND";

    /**
     * Properties of entity VodKind, one per table column.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 11 map fields to columns. AreaTran, ordinal 10, binds at position 11 and
         * reads from offset + 10.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Sort = new Property(1, int.class, "sort", false, "SORT");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property TypeId = new Property(3, String.class, "typeId", false, "TYPE_ID");
        public final static Property PTypeId = new Property(4, String.class, "pTypeId", false, "P_TYPE_ID");
        public final static Property PName = new Property(5, String.class, "pName", false, "P_NAME");
        public final static Property ClassName = new Property(6, String.class, "className", false, "CLASS_NAME");
        public final static Property Area = new Property(7, String.class, "area", false, "AREA");
        public final static Property Lang = new Property(8, String.class, "lang", false, "LANG");
        public final static Property ClassNameTran = new Property(9, String.class, "classNameTran", false, "CLASS_NAME_TRAN");
        public final static Property AreaTran = new Property(10, String.class, "areaTran", false, "AREA_TRAN");
        public final static Property LangTran = new Property(11, String.class, "langTran", false, "LANG_TRAN");
    }


    public VodKindDao(DaoConfig config, DaoSession2 daoSession) {
        super(config, daoSession);
    }
    
    @Override
    public final void bindValues(SQLiteStatement stmt, Object object) {
        VodKind entity = (VodKind) object;
        // Clearing first means any optional column skipped below binds as NULL, rather than a
        // value left from the previous entity on a cached statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // An absent id leaves _id NULL for insert, and updateKeyAfterInsert later stores the row
        // id the insert returns.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Sort is a primitive int, so it is always bound and never NULL.
        stmt.bindLong(2, entity.getSort());
        // These four strings are bound without a null check and must be non-null, since Android's
        // SQLiteStatement.bindString rejects null.
        stmt.bindString(3, entity.getName());
        stmt.bindString(4, entity.getTypeId());
        stmt.bindString(5, entity.getPTypeId());
        stmt.bindString(6, entity.getPName());
 
        // From here each of the six optional text columns is bound only when set, leaving its
        // parameter NULL otherwise.
        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(7, className);
        }
 
        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(8, area);
        }
 
        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(9, lang);
        }
 
        String classNameTran = entity.getClassNameTran();
        if (classNameTran != null) {
            stmt.bindString(10, classNameTran);
        }
 
        String areaTran = entity.getAreaTran();
        if (areaTran != null) {
            stmt.bindString(11, areaTran);
        }
 
        String langTran = entity.getLangTran();
        if (langTran != null) {
            stmt.bindString(12, langTran);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Object object) {
        VodKind entity = (VodKind) object;
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSort());
        stmt.bindString(3, entity.getName());
        stmt.bindString(4, entity.getTypeId());
        stmt.bindString(5, entity.getPTypeId());
        stmt.bindString(6, entity.getPName());
 
        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(7, className);
        }
 
        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(8, area);
        }
 
        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(9, lang);
        }
 
        String classNameTran = entity.getClassNameTran();
        if (classNameTran != null) {
            stmt.bindString(10, classNameTran);
        }
 
        String areaTran = entity.getAreaTran();
        if (areaTran != null) {
            stmt.bindString(11, areaTran);
        }
 
        String langTran = entity.getLangTran();
        if (langTran != null) {
            stmt.bindString(12, langTran);
        }
    }

    @Override
    public final Object readKey(Cursor cursor, int offset) {
        // Returns null for a NULL key instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    


    @Override
    public final Object readEntity(Cursor cursor, int offset) {
        // isNull guards appear only on the id and on columns 6 to 11, the ones bindValues can
        // leave NULL; with offset 3, for instance, className comes from cursor column 9.
        VodKind entity = new VodKind(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // sort
            cursor.getString(offset + 2), // name
            cursor.getString(offset + 3), // typeId
            cursor.getString(offset + 4), // pTypeId
            cursor.getString(offset + 5), // pName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // className
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // area
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // lang
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // classNameTran
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // areaTran
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // langTran
        );
        return entity;
    }
     
    @Override
    public final void readEntity(Cursor cursor, Object entity, int offset) {
        VodKind tr = (VodKind) entity;
        // Overwrites all twelve fields, so the reused object keeps nothing from its earlier row.
        tr.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        tr.setSort(cursor.getInt(offset + 1));
        tr.setName(cursor.getString(offset + 2));
        tr.setTypeId(cursor.getString(offset + 3));
        tr.setPTypeId(cursor.getString(offset + 4));
        tr.setPName(cursor.getString(offset + 5));
        tr.setClassName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        tr.setArea(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        tr.setLang(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        tr.setClassNameTran(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        tr.setAreaTran(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        tr.setLangTran(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }
    
    @Override
    public final Object updateKeyAfterInsert(Object entity, long rowId) {
        VodKind tr = (VodKind) entity;
        // Writes the inserted row id back into the entity. For row id 7, the entity's id becomes 7
        // and 7 is returned boxed as its key.
        tr.setId(rowId);
        return rowId;
    }
    
    @Override
    public final Object getKey(Object object) {
        VodKind entity = (VodKind) object;
        // Tolerates a null entity by returning null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public final boolean hasKey(Object object) {
        VodKind entity = (VodKind) object;
        // Requires a non-null entity, unlike getKey; false means the row has not been inserted.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // True lets the base class write back into the entity, such as the key set after insert.
        return true;
    }
    
}

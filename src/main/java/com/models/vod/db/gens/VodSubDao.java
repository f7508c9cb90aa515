/*
 * Maps VodSub entities to the seven columns of VOD_SUB for greenDAO. The two bindValues overloads
 * write fields into insert or update statements, the two readEntity methods build or refill an
 * entity from a cursor row, and the key methods read or assign the Long id. Ordinal n in
 * Properties is bound at index n+1 and read at offset+n; for example, Url (ordinal 6) goes to
 * index 7 and cursor position offset+6. All these places must change together.
 */
package com.models.vod.db.gens;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.prinolix.db.datas.VodSub;

import app.db.DaoSession2;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.internal.DaoConfig;

/**
 * AbstractDao is used as a raw type, so every override casts its Object argument to VodSub.
 */
public final class VodSubDao extends AbstractDao {

  public static final String TABLENAME = "VOD_SUB";

  public VodSubDao(DaoConfig config, DaoSession2 daoSession) {
    super(config, daoSession);
  }

  public static class Properties {
    /**
     * Boxed Long key, so null marks an entity that has not been inserted yet.
     */
    public static final Property Id = new Property(0, Long.class, "id", true, "_id");
    public static final Property AssociatedNo = new Property(1, int.class, "associatedNo", false, "ASSOCIATED_NO");
    public static final Property Sort = new Property(2, int.class, "sort", false, "SORT");
    public static final Property VodId = new Property(3, int.class, "vodId", false, "VOD_ID");
    public static final Property Name = new Property(4, String.class, "name", false, "NAME");
    public static final Property Lang = new Property(5, String.class, "lang", false, "LANG");
    public static final Property Url = new Property(6, String.class, "url", false, "URL");
  }

  /**
   * Clearing first leaves any skipped slot NULL. The three int columns are always bound, and the
   * three text columns are bound only when non-null.
   */
  @Override
  public final void bindValues(SQLiteStatement stmt, Object o) {
    VodSub entity = (VodSub) o;
    stmt.clearBindings();

    Long id = entity.getId();
    // A null id leaves slot 1 as NULL; the key is stored on the entity afterwards by
    // updateKeyAfterInsert.
    if (id != null) {
      stmt.bindLong(1, id);
    }
    stmt.bindLong(2, entity.getAssociatedNo());
    stmt.bindLong(3, entity.getSort());
    stmt.bindLong(4, entity.getVodId());

    String name = entity.getName();
    if (name != null) {
      stmt.bindString(5, name);
    }

    String lang = entity.getLang();
    if (lang != null) {
      stmt.bindString(6, lang);
    }

    String url = entity.getUrl();
    if (url != null) {
      stmt.bindString(7, url);
    }
  }

  /**
   * Independent copy of the SQLiteStatement overload for greenDAO's DatabaseStatement wrapper;
   * keep both in step.
   */
  @Override
  public final void bindValues(DatabaseStatement stmt, Object o) {
    VodSub entity = (VodSub) o;
    stmt.clearBindings();

    Long id = entity.getId();
    if (id != null) {
      stmt.bindLong(1, id);
    }
    stmt.bindLong(2, entity.getAssociatedNo());
    stmt.bindLong(3, entity.getSort());
    stmt.bindLong(4, entity.getVodId());

    String name = entity.getName();
    if (name != null) {
      stmt.bindString(5, name);
    }

    String lang = entity.getLang();
    if (lang != null) {
      stmt.bindString(6, lang);
    }

    String url = entity.getUrl();
    if (url != null) {
      stmt.bindString(7, url);
    }
  }

  @Override
  public final Object readKey(Cursor cursor, int offset) {
    return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
  }    

  /**
   * Builds a VodSub from positions offset through offset+6; NULL text gives null, and the int
   * columns are read directly.
   */
  @Override
  public final Object readEntity(Cursor cursor, int offset) {
    VodSub entity = new VodSub( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // associatedNo
            cursor.getInt(offset + 2), // sort
            cursor.getInt(offset + 3), // vodId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // lang
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // url
    );
    return entity;
  }

  /**
   * Refills an existing instance with the same positions and null rules as the constructor path.
   */
  @Override
  public final void readEntity(Cursor cursor, Object o, int offset) {
    VodSub entity = (VodSub) o;
    entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    entity.setAssociatedNo(cursor.getInt(offset + 1));
    entity.setSort(cursor.getInt(offset + 2));
    entity.setVodId(cursor.getInt(offset + 3));
    entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    entity.setLang(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    entity.setUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
  }

  /**
   * Stores the inserted row id on the entity and returns it as the key.
   */
  @Override
  public final Object updateKeyAfterInsert(Object o, long rowId) {
    ((VodSub) o).setId(rowId);
    return rowId;
  }

  /**
   * Returns null for a null entity as well as for one without an id.
   */
  @Override
  public final Object getKey(Object o) {
    VodSub entity = (VodSub) o;
    if (entity != null) {
      return entity.getId();
    } else {
      return null;
    }
  }

  @Override
  public final boolean hasKey(Object o) {
    return ((VodSub) o).getId() != null;
  }

  @Override
  public final boolean isEntityUpdateable() {
    return true;
  }
    
}

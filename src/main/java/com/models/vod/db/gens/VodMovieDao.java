/*
 * Maps VodMovie entities to rows of the VOD_MOVIE table for greenDAO. The overrides bind an
 * entity's fields into insert or update statements, build or refill an entity from a cursor row,
 * and read or assign its Long primary key. Column positions come from the ordinals in Properties:
 * ordinal n is bound at statement index n+1 and read at cursor position offset+n. The Properties
 * table, both bindValues overloads and both readEntity methods must therefore change together. The
 * reMarks list is the only non-scalar field, and it passes through the shared stringListConverter
 * on the way in and on the way out.
 */
package com.models.vod.db.gens;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.prinolix.db.datas.VodMovie;

import app.db.DaoSession2;

import java.util.ArrayList;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.internal.DaoConfig;


/**
 * AbstractDao is used as a raw type, so every override receives Object and casts it to VodMovie;
 * passing any other entity type fails with a ClassCastException.
 */
public final class VodMovieDao extends AbstractDao {

  /**
   * Name of the table whose columns are described by Properties.
   */
  public static final String TABLENAME = "VOD_MOVIE";
  // converts reMarks between a list and its stored string form
  public final StringListConverter stringListConverter = new StringListConverter();

  /**
   * Passes the table configuration and the session straight to AbstractDao; apart from the
   * converter field, this class sets up no state of its own.
   */
  public VodMovieDao(DaoConfig config, DaoSession2 daoSession) {
    super(config, daoSession);
  }

  /**
   * Column descriptors with the greenDAO arguments ordinal, Java type, entity property name,
   * primary-key flag and column name; only Id is flagged as the key, and it maps to the _id
   * column.
   */
  public static class Properties {
    /**
     * Boxed Long, so an entity with no id yet can be told apart by null; bindValues and hasKey
     * both rely on that.
     */
    public static final Property Id = new Property(0, Long.class, "id", true, "_id");
    /**
     * This and the next four int columns are written with bindLong, which widens each int, and are
     * read back with getInt.
     */
    public static final Property VodId = new Property(1, int.class, "vodId", false, "VOD_ID");
    public static final Property PlayPos = new Property(2, int.class, "playPos", false, "PLAY_POS");
    public static final Property VideoNum = new Property(3, int.class, "videoNum", false, "VIDEO_NUM");
    public static final Property VideoTotal = new Property(4, int.class, "videoTotal", false, "VIDEO_TOTAL");
    public static final Property PlayProgress = new Property(5, int.class, "playProgress", false, "PLAY_PROGRESS");
    public static final Property QueryKey = new Property(6, String.class, "queryKey", false, "QUERY_KEY");
    public static final Property TypeId = new Property(7, String.class, "typeId", false, "TYPE_ID");
    public static final Property Title = new Property(8, String.class, "title", false, "TITLE");
    public static final Property SrcTitle = new Property(9, String.class, "srcTitle", false, "SRC_TITLE");
    public static final Property Img = new Property(10, String.class, "img", false, "IMG");
    public static final Property PckName = new Property(11, String.class, "pckName", false, "PCK_NAME");
    public static final Property Year = new Property(12, String.class, "year", false, "YEAR");
    public static final Property Content = new Property(13, String.class, "content", false, "CONTENT");
    public static final Property Director = new Property(14, String.class, "director", false, "DIRECTOR");
    public static final Property Actor = new Property(15, String.class, "actor", false, "ACTOR");
    public static final Property Desc = new Property(16, String.class, "desc", false, "DESC");
    public static final Property ExDesc = new Property(17, String.class, "exDesc", false, "EX_DESC");
    public static final Property Code = new Property(18, String.class, "code", false, "CODE");
    public static final Property BgImg = new Property(19, String.class, "bgImg", false, "BG_IMG");
    public static final Property HfImg = new Property(20, String.class, "hfImg", false, "HF_IMG");
    public static final Property Score = new Property(21, String.class, "score", false, "SCORE");
    public static final Property VClass = new Property(22, String.class, "vClass", false, "V_CLASS");
    public static final Property Lang = new Property(23, String.class, "lang", false, "LANG");
    public static final Property Area = new Property(24, String.class, "area", false, "AREA");
    public static final Property VVersion = new Property(25, String.class, "vVersion", false, "V_VERSION");
    /**
     * Typed as String because the column holds the converted text, while the entity field itself
     * is an ArrayList<String>.
     */
    public static final Property ReMarks = new Property(26, String.class, "reMarks", false, "RE_MARKS");
    /**
     * Primitive long column that is always bound and is read without a null check.
     */
    public static final Property InsertTs = new Property(27, long.class, "insertTs", false, "INSERT_TS");
  }

  /**
   * Fills a compiled Android statement from the entity. Clearing first makes every slot NULL, so a
   * field that is skipped below does not keep a value bound for an earlier entity. Each parameter
   * index is the ordinal plus one; for example, Title (ordinal 8) goes to index 9.
   */
  @Override
  public final void bindValues(SQLiteStatement stmt, Object o) {
    VodMovie entity = (VodMovie) o;
    stmt.clearBindings();

    Long id = entity.getId();
    // A null id leaves slot 1 as NULL after clearBindings; the key is then stored on the entity
    // through updateKeyAfterInsert.
    if (id != null) {
      stmt.bindLong(1, id);
    }
    stmt.bindLong(2, entity.getVodId());
    stmt.bindLong(3, entity.getPlayPos());
    stmt.bindLong(4, entity.getVideoNum());
    stmt.bindLong(5, entity.getVideoTotal());
    stmt.bindLong(6, entity.getPlayProgress());
    // Unlike the other text columns, queryKey is bound without a null test, and readEntity also
    // reads it without isNull.
    stmt.bindString(7, entity.getQueryKey());

    // Every optional text column from here on follows the same pattern: it is bound only when
    // non-null, so a null field stays NULL in the row.
    String typeId = entity.getTypeId();
    if (typeId != null) {
      stmt.bindString(8, typeId);
    }

    String title = entity.getTitle();
    if (title != null) {
      stmt.bindString(9, title);
    }

    String srcTitle = entity.getSrcTitle();
    if (srcTitle != null) {
      stmt.bindString(10, srcTitle);
    }

    String img = entity.getImg();
    if (img != null) {
      stmt.bindString(11, img);
    }

    String pckName = entity.getPckName();
    if (pckName != null) {
      stmt.bindString(12, pckName);
    }

    String year = entity.getYear();
    if (year != null) {
      stmt.bindString(13, year);
    }

    String content = entity.getContent();
    if (content != null) {
      stmt.bindString(14, content);
    }

    String director = entity.getDirector();
    if (director != null) {
      stmt.bindString(15, director);
    }

    String actor = entity.getActor();
    if (actor != null) {
      stmt.bindString(16, actor);
    }

    String desc = entity.getDesc();
    if (desc != null) {
      stmt.bindString(17, desc);
    }

    String exDesc = entity.getExDesc();
    if (exDesc != null) {
      stmt.bindString(18, exDesc);
    }

    String code = entity.getCode();
    if (code != null) {
      stmt.bindString(19, code);
    }

    String bgImg = entity.getBgImg();
    if (bgImg != null) {
      stmt.bindString(20, bgImg);
    }

    String hfImg = entity.getHfImg();
    if (hfImg != null) {
      stmt.bindString(21, hfImg);
    }

    String score = entity.getScore();
    if (score != null) {
      stmt.bindString(22, score);
    }

    String VClass = entity.getVClass();
    if (VClass != null) {
      stmt.bindString(23, VClass);
    }

    String lang = entity.getLang();
    if (lang != null) {
      stmt.bindString(24, lang);
    }

    String area = entity.getArea();
    if (area != null) {
      stmt.bindString(25, area);
    }

    String VVersion = entity.getVVersion();
    if (VVersion != null) {
      stmt.bindString(26, VVersion);
    }

    // The list is flattened to one string by stringListConverter; a null list leaves the slot
    // NULL, which readEntity turns back into null.
    ArrayList<String> reMarks = entity.getReMarks();
    if (reMarks != null) {
      stmt.bindString(27, stringListConverter.toDatabaseValue(reMarks));
    }
    stmt.bindLong(28, entity.getInsertTs());
  }

  /**
   * Same mapping for greenDAO's DatabaseStatement wrapper. It is an independent copy, so any
   * column change must be repeated here and in the SQLiteStatement overload.
   */
  @Override
  public final void bindValues(DatabaseStatement stmt, Object o) {
    VodMovie entity = (VodMovie) o;
    stmt.clearBindings();

    Long id = entity.getId();
    if (id != null) {
      stmt.bindLong(1, id);
    }
    stmt.bindLong(2, entity.getVodId());
    stmt.bindLong(3, entity.getPlayPos());
    stmt.bindLong(4, entity.getVideoNum());
    stmt.bindLong(5, entity.getVideoTotal());
    stmt.bindLong(6, entity.getPlayProgress());
    stmt.bindString(7, entity.getQueryKey());

    String typeId = entity.getTypeId();
    if (typeId != null) {
      stmt.bindString(8, typeId);
    }

    String title = entity.getTitle();
    if (title != null) {
      stmt.bindString(9, title);
    }

    String srcTitle = entity.getSrcTitle();
    if (srcTitle != null) {
      stmt.bindString(10, srcTitle);
    }

    String img = entity.getImg();
    if (img != null) {
      stmt.bindString(11, img);
    }

    String pckName = entity.getPckName();
    if (pckName != null) {
      stmt.bindString(12, pckName);
    }

    String year = entity.getYear();
    if (year != null) {
      stmt.bindString(13, year);
    }

    String content = entity.getContent();
    if (content != null) {
      stmt.bindString(14, content);
    }

    String director = entity.getDirector();
    if (director != null) {
      stmt.bindString(15, director);
    }

    String actor = entity.getActor();
    if (actor != null) {
      stmt.bindString(16, actor);
    }

    String desc = entity.getDesc();
    if (desc != null) {
      stmt.bindString(17, desc);
    }

    String exDesc = entity.getExDesc();
    if (exDesc != null) {
      stmt.bindString(18, exDesc);
    }

    String code = entity.getCode();
    if (code != null) {
      stmt.bindString(19, code);
    }

    String bgImg = entity.getBgImg();
    if (bgImg != null) {
      stmt.bindString(20, bgImg);
    }

    String hfImg = entity.getHfImg();
    if (hfImg != null) {
      stmt.bindString(21, hfImg);
    }

    String score = entity.getScore();
    if (score != null) {
      stmt.bindString(22, score);
    }

    String VClass = entity.getVClass();
    if (VClass != null) {
      stmt.bindString(23, VClass);
    }

    String lang = entity.getLang();
    if (lang != null) {
      stmt.bindString(24, lang);
    }

    String area = entity.getArea();
    if (area != null) {
      stmt.bindString(25, area);
    }

    String VVersion = entity.getVVersion();
    if (VVersion != null) {
      stmt.bindString(26, VVersion);
    }

    ArrayList<String> reMarks = entity.getReMarks();
    if (reMarks != null) {
      stmt.bindString(27, stringListConverter.toDatabaseValue(reMarks));
    }
    stmt.bindLong(28, entity.getInsertTs());
  }

  /**
   * Reads only the primary key at the given offset; the isNull test is needed because getLong
   * alone cannot report a NULL column.
   */
  @Override
  public final Object readKey(Cursor cursor, int offset) {
    return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
  }    

  /**
   * Builds a new VodMovie from the 28 columns that start at offset. With offset 0, id is column 0
   * and insertTs is column 27; with offset 10, they are columns 10 and 37. The id and the optional
   * text columns turn NULL into null, while the int and long columns are read directly.
   */
  @Override
  public final Object readEntity(Cursor cursor, int offset) {
    // Arguments are passed by position to the VodMovie constructor, so two String columns swapped
    // here would still compile but land in the wrong fields.
    VodMovie entity = new VodMovie( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // vodId
            cursor.getInt(offset + 2), // playPos
            cursor.getInt(offset + 3), // videoNum
            cursor.getInt(offset + 4), // videoTotal
            cursor.getInt(offset + 5), // playProgress
            cursor.getString(offset + 6), // queryKey
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // typeId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // title
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // srcTitle
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // img
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // pckName
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // year
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // content
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // director
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // actor
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // desc
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // exDesc
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // code
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // bgImg
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // hfImg
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // score
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // VClass
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // lang
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // area
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // VVersion
            cursor.isNull(offset + 26) ? null : stringListConverter.toEntityProperty(cursor.getString(offset + 26)), // reMarks
            cursor.getLong(offset + 27) // insertTs
    );
    return entity;
  }

  /**
   * Refills an existing instance in place through setters. It uses the same positions and null
   * rules as the constructor path, so the two readers must stay aligned.
   */
  @Override
  public final void readEntity(Cursor cursor, Object o, int offset) {
    VodMovie entity = (VodMovie) o;
    entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    entity.setVodId(cursor.getInt(offset + 1));
    entity.setPlayPos(cursor.getInt(offset + 2));
    entity.setVideoNum(cursor.getInt(offset + 3));
    entity.setVideoTotal(cursor.getInt(offset + 4));
    entity.setPlayProgress(cursor.getInt(offset + 5));
    entity.setQueryKey(cursor.getString(offset + 6));
    entity.setTypeId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    entity.setTitle(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    entity.setSrcTitle(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    entity.setImg(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    entity.setPckName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    entity.setYear(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
    entity.setContent(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
    entity.setDirector(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    entity.setActor(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
    entity.setDesc(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
    entity.setExDesc(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
    entity.setCode(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
    entity.setBgImg(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
    entity.setHfImg(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
    entity.setScore(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
    entity.setVClass(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
    entity.setLang(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
    entity.setArea(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
    entity.setVVersion(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
    // The converter runs only on non-NULL text; a NULL column sets reMarks to null.
    entity.setReMarks(cursor.isNull(offset + 26) ? null : stringListConverter.toEntityProperty(cursor.getString(offset + 26)));
    entity.setInsertTs(cursor.getLong(offset + 27));
  }

  /**
   * After an insert, copies the new row id into the entity and returns it boxed as the key, so a
   * later hasKey on the same object returns true.
   */
  @Override
  public final Object updateKeyAfterInsert(Object o, long rowId) {
    ((VodMovie) o).setId(rowId);
    return rowId;
  }

  /**
   * Returns null both for a null entity and for an entity whose id has not been set yet.
   */
  @Override
  public final Object getKey(Object o) {
    VodMovie entity = (VodMovie) o;
    if (entity != null) {
      return entity.getId();
    } else {
      return null;
    }
  }

  /**
   * The key counts as present exactly when id is non-null, so a stored id of 0 still counts as a
   * key.
   */
  @Override
  public final boolean hasKey(Object o) {
    return ((VodMovie) o).getId() != null;
  }

  /**
   * Tells greenDAO that entity instances may be changed in place, which the setter-based
   * readEntity and updateKeyAfterInsert depend on.
   */
  @Override
  public final boolean isEntityUpdateable() {
    return true;
  }
    
}

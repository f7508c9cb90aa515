/*
 * Defines the SQLite schema for eight tables and ties it to greenDAO. createAllTables issues the
 * CREATE TABLE and CREATE UNIQUE INDEX statements, DbOpenHelper runs them when a database is first
 * created at schema version 1, and DevOpenHelper drops and recreates every table on upgrade. The
 * DbMaster constructor wraps a raw SQLiteDatabase and registers one DAO class per table, which
 * fills the configuration map that each newSession call hands to a fresh DaoSession2. Table names,
 * column lists, the drop list and the registered DAO classes must stay in step across this file
 * and DaoSession2.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.StandardDatabase;

import com.models.vod.db.gens.EpgObjDao;
import com.models.vod.db.gens.PlayBackDataDao;
import com.models.vod.db.gens.TransTextItemDao;
import com.models.vod.db.gens.VODPlayUrlDao;
import com.models.vod.db.gens.VodKindDao;
import com.models.vod.db.gens.VodMovieDao;
import com.models.vod.db.gens.VodSubDao;
import com.models.vod.db.gens.VodTopicDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * The suppression covers the raw Class casts passed to registerDaoClass in the constructor.
 */
@SuppressWarnings({"unchecked"})
public final class DbMaster extends AbstractDaoMaster {

  /**
   * Creates all tables and their indexes.
   */
  public static void createAllTables(Database db, boolean ifNotExists) {
    // With ifNotExists true every statement gets IF NOT EXISTS, so rerunning on an existing schema
    // skips tables and indexes already present; with false, an existing one makes the statement
    // fail. EPG_OBJ's key, unlike the other tables, lacks AUTOINCREMENT, so SQLite may reuse the
    // id of a deleted row.
    db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"EPG_OBJ\" (" +
        "\"_id\" INTEGER PRIMARY KEY ," +
        "\"END_TIMESTAMP\" INTEGER," +
        "\"FORE_ID\" TEXT," +
        "\"TITLE\" TEXT," +
        "\"SHOW_PLAY_TIME\" TEXT," +
        "\"SHOW_END_TIME\" TEXT);");
    db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"PLAY_BACK_DATA\" (" +
        "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
        "\"CATEGORY\" TEXT," +
        "\"CHANNELID\" TEXT," +
        "\"TYPE\" TEXT," +
        "\"NAME\" TEXT," +
        "\"URL\" TEXT);");
    db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"TRANS_TEXT_ITEM\" (" +
        "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
        "\"SRC_TEXT\" TEXT NOT NULL ," +
        "\"DST_TEXT\" TEXT NOT NULL ," +
        "\"SRC_LANG\" TEXT NOT NULL ," +
        "\"DST_LANG\" TEXT NOT NULL );");
    // Unique across source text, source language and target language together, so inserting a
    // second row for the same text and language pair fails; DST_TEXT is not part of the key.
    db.execSQL("CREATE UNIQUE INDEX " + (ifNotExists ? "IF NOT EXISTS " : "") + "IDX_TRANS_TEXT_ITEM_SRC_TEXT_SRC_LANG_DST_LANG ON \"TRANS_TEXT_ITEM\"" +
        " (\"SRC_TEXT\" ASC,\"SRC_LANG\" ASC,\"DST_LANG\" ASC);");
    // The double quotes around every name let SQL keywords such as ORDER here and DESC in
    // VOD_MOVIE serve as column names.
    db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"VODPLAY_URL\" (" +
        "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
        "\"URL\" TEXT NOT NULL ," +
        "\"SUBTITLE\" TEXT," +
        "\"TITLE\" TEXT," +
        "\"IMG_URL\" TEXT," +
        "\"URL_INDEX\" INTEGER NOT NULL ," +
        "\"PLAY_PROGRESS\" INTEGER NOT NULL ," +
        "\"PLAY_TOTAL_PROGRESS\" INTEGER NOT NULL ," +
        "\"VOD_ID\" INTEGER NOT NULL ," +
        "\"ORDER\" INTEGER NOT NULL );");
    // A URL may appear under many VOD_ID values but only once per VOD_ID.
    db.execSQL("CREATE UNIQUE INDEX " + (ifNotExists ? "IF NOT EXISTS " : "") + "IDX_VODPLAY_URL_URL_VOD_ID ON \"VODPLAY_URL\"" +
        " (\"URL\" ASC,\"VOD_ID\" ASC);");
    db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"VOD_KIND\" (" +
        "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
        "\"SORT\" INTEGER NOT NULL ," +
        "\"NAME\" TEXT NOT NULL ," +
        "\"TYPE_ID\" TEXT NOT NULL ," +
        "\"P_TYPE_ID\" TEXT NOT NULL ," +
        "\"P_NAME\" TEXT NOT NULL ," +
        "\"CLASS_NAME\" TEXT," +
        "\"AREA\" TEXT," +
        "\"LANG\" TEXT," +
        "\"CLASS_NAME_TRAN\" TEXT," +
        "\"AREA_TRAN\" TEXT," +
        "\"LANG_TRAN\" TEXT);");
    // Uniqueness is over TYPE_ID, P_TYPE_ID and P_NAME together; SORT and NAME may repeat.
    db.execSQL("CREATE UNIQUE INDEX " + (ifNotExists ? "IF NOT EXISTS " : "") + "IDX_VOD_KIND_TYPE_ID_P_TYPE_ID_P_NAME ON \"VOD_KIND\"" +
        " (\"TYPE_ID\" ASC,\"P_TYPE_ID\" ASC,\"P_NAME\" ASC);");
    db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"VOD_MOVIE\" (" +
        "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
        "\"VOD_ID\" INTEGER NOT NULL ," +
        "\"PLAY_POS\" INTEGER NOT NULL ," +
        "\"VIDEO_NUM\" INTEGER NOT NULL ," +
        "\"VIDEO_TOTAL\" INTEGER NOT NULL ," +
        "\"PLAY_PROGRESS\" INTEGER NOT NULL ," +
        "\"QUERY_KEY\" TEXT NOT NULL ," +
        "\"TYPE_ID\" TEXT," +
        "\"TITLE\" TEXT," +
        "\"SRC_TITLE\" TEXT," +
        "\"IMG\" TEXT," +
        "\"PCK_NAME\" TEXT," +
        "\"YEAR\" TEXT," +
        "\"CONTENT\" TEXT," +
        "\"DIRECTOR\" TEXT," +
        "\"ACTOR\" TEXT," +
        "\"DESC\" TEXT," +
        "\"EX_DESC\" TEXT," +
        "\"CODE\" TEXT," +
        "\"BG_IMG\" TEXT," +
        "\"HF_IMG\" TEXT," +
        "\"SCORE\" TEXT," +
        "\"V_CLASS\" TEXT," +
        "\"LANG\" TEXT," +
        "\"AREA\" TEXT," +
        "\"V_VERSION\" TEXT," +
        "\"RE_MARKS\" TEXT," +
        "\"INSERT_TS\" INTEGER NOT NULL );");
    // One row per QUERY_KEY and VOD_ID pair, so the same VOD_ID can be stored under different
    // query keys.
    db.execSQL("CREATE UNIQUE INDEX " + (ifNotExists ? "IF NOT EXISTS " : "") + "IDX_VOD_MOVIE_QUERY_KEY_VOD_ID ON \"VOD_MOVIE\"" +
        " (\"QUERY_KEY\" ASC,\"VOD_ID\" ASC);");
    // No unique index is created for VOD_SUB, so rows identical apart from _id are accepted.
    db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"VOD_SUB\" (" +
        "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
        "\"ASSOCIATED_NO\" INTEGER NOT NULL ," +
        "\"SORT\" INTEGER NOT NULL ," +
        "\"VOD_ID\" INTEGER NOT NULL ," +
        "\"NAME\" TEXT," +
        "\"LANG\" TEXT," +
        "\"URL\" TEXT);");
    // TOPIC_ID carries its own UNIQUE constraint, the only table here that enforces uniqueness
    // inline rather than through a named index.
    db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"VOD_TOPIC\" (" +
        "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
        "\"TOPIC_ID\" TEXT NOT NULL UNIQUE ," +
        "\"NAME\" TEXT NOT NULL ," +
        "\"TOPIC_RE_MARKS\" TEXT," +
        "\"TOPIC_TYPE\" TEXT," +
        "\"TOPIC_REL_VOD\" TEXT," +
        "\"TOPIC_EN\" TEXT," +
        "\"TOPIC_SUB\" TEXT," +
        "\"TOPIC_PIC\" TEXT," +
        "\"TOPIC_PIC_THUMB\" TEXT);");
  }

  // Both constructors fix the schema version at 1; onCreate passes false for ifNotExists because
  // it runs for a new, empty database.
  public static abstract class DbOpenHelper extends DatabaseOpenHelper {
    public DbOpenHelper(Context context, String name) {
      super(context, name, 1);
    }

    public DbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
      super(context, name, factory, 1);
    }

    @Override
    public void onCreate(Database db) {
      DbMaster.createAllTables(db, false);
    }
  }

  // Version 1 matches the helpers; the DAO classes registered below are the keys DaoSession2 reads
  // from daoConfigMap, so adding a table means adding it here, in DaoSession2, in createAllTables
  // and in the drop list.
  public DbMaster(SQLiteDatabase db) {
    super(new StandardDatabase(db), 1);

    registerDaoClass(EpgObjDao.class);
    registerDaoClass(PlayBackDataDao.class);
    // The raw casts only let these DAO classes pass registerDaoClass's generic parameter.
    registerDaoClass((Class) TransTextItemDao.class);
    registerDaoClass((Class) VODPlayUrlDao.class);
    registerDaoClass((Class) VodKindDao.class);
    registerDaoClass((Class) VodMovieDao.class);
    registerDaoClass((Class) VodSubDao.class);
    registerDaoClass(VodTopicDao.class);
  }

  /**
   * Drops all tables on upgrade and creates them again.
   */
  public static final class DevOpenHelper extends DbOpenHelper {
    public DevOpenHelper(Context context, String name) {
      super(context, name, null);
    }

    /**
     * Every stored row is lost; the drop list must name each table createAllTables makes, or
     * onCreate's plain CREATE TABLE fails on the table left behind.
     */
    @Override
    public final void onUpgrade(Database db, int oldVersion, int newVersion) {
      db.execSQL("DROP TABLE IF EXISTS \"EPG_OBJ\"");
      db.execSQL("DROP TABLE IF EXISTS \"PLAY_BACK_DATA\"");
      db.execSQL("DROP TABLE IF EXISTS \"TRANS_TEXT_ITEM\"");
      db.execSQL("DROP TABLE IF EXISTS \"VODPLAY_URL\"");
      db.execSQL("DROP TABLE IF EXISTS \"VOD_KIND\"");
      db.execSQL("DROP TABLE IF EXISTS \"VOD_MOVIE\"");
      db.execSQL("DROP TABLE IF EXISTS \"VOD_SUB\"");
      db.execSQL("DROP TABLE IF EXISTS \"VOD_TOPIC\"");
      // Recreates the tables and their unique indexes, since SQLite drops a table's indexes with
      // the table.
      onCreate(db);
    }
  }

  @Override
  public final DaoSession2 newSession() {
    // Builds a new session over the shared configuration map, with session-scoped identity.
    return new DaoSession2(db, IdentityScopeType.Session, daoConfigMap);
  }

  @Override
  public final AbstractDaoSession newSession(IdentityScopeType type) {
    // Same as above, but with the caller choosing the identity scope.
    return new DaoSession2(db, type, daoConfigMap);
  }
}

/*
 * Builds one database session holding a data-access object for each of eight entity tables. The
 * constructor builds a DaoConfig from each DAO's entry in the map handed over by the master, gives
 * it an identity scope of the requested type, builds the DAO against it and this session, and then
 * registers every DAO under its entity class. Configurations come first because each DAO
 * constructor takes one, and registration comes last so that only fully built DAOs are registered.
 * Seven DAOs are kept as public fields; the eighth is held only by the registration.
 */
package app.db;

import com.models.live.datas.EpgObj;
import com.models.live.datas.PlayBackData;
import com.models.vod.db.gens.EpgObjDao;
import com.models.vod.db.gens.PlayBackDataDao;
import com.models.vod.db.gens.TransTextItemDao;
import com.models.vod.db.gens.VODPlayUrlDao;
import com.models.vod.db.gens.VodKindDao;
import com.models.vod.db.gens.VodMovieDao;
import com.models.vod.db.gens.VodSubDao;
import com.models.vod.db.gens.VodTopicDao;
import com.alvolor.datas.TransTextItem;
import com.prinolix.db.datas.VODPlayUrl;
import com.prinolix.db.datas.VodKind;
import com.prinolix.db.datas.VodMovie;
import com.prinolix.db.datas.VodSub;
import com.prinolix.db.datas.VodTopic;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public final class DaoSession2 extends AbstractDaoSession {

  /**
   * Kept as fields so that each DAO built below receives the configuration whose identity scope
   * was just set.
   */
  public final DaoConfig epgObjDaoConfig;
  public final DaoConfig playBackDataDaoConfig;
  public final DaoConfig transTextItemDaoConfig;
  public final DaoConfig vodPlayUrlDaoConfig;
  public final DaoConfig vodKindDaoConfig;
  public final DaoConfig vodMovieDaoConfig;
  public final DaoConfig vodSubDaoConfig;
  public final DaoConfig vodTopicDaoConfig;

  public final EpgObjDao epgObjDao;
  public final PlayBackDataDao playBackDataDao;
  public final VODPlayUrlDao vodPlayUrlDao;
  public final VodKindDao vodKindDao;
  public final VodMovieDao vodMovieDao;
  public final VodSubDao vodSubDao;
  public final VodTopicDao vodTopicDao;

  public DaoSession2(Database db, IdentityScopeType type,
                     Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
    super(db);

    // The map needs an entry for each of the eight DAO classes looked up here; DbMaster's
    // constructor registers exactly these eight.
    epgObjDaoConfig = new DaoConfig(daoConfigMap.get(EpgObjDao.class));
    // The scope type comes from the caller; DbMaster.newSession() with no argument passes
    // IdentityScopeType.Session.
    epgObjDaoConfig.initIdentityScope(type);
    playBackDataDaoConfig = new DaoConfig(daoConfigMap.get(PlayBackDataDao.class));
    playBackDataDaoConfig.initIdentityScope(type);
    transTextItemDaoConfig = new DaoConfig(daoConfigMap.get(TransTextItemDao.class));
    transTextItemDaoConfig.initIdentityScope(type);
    vodPlayUrlDaoConfig = new DaoConfig(daoConfigMap.get(VODPlayUrlDao.class));
    vodPlayUrlDaoConfig.initIdentityScope(type);
    vodKindDaoConfig = new DaoConfig(daoConfigMap.get(VodKindDao.class));
    vodKindDaoConfig.initIdentityScope(type);
    vodMovieDaoConfig = new DaoConfig(daoConfigMap.get(VodMovieDao.class));
    vodMovieDaoConfig.initIdentityScope(type);
    vodSubDaoConfig = new DaoConfig(daoConfigMap.get(VodSubDao.class));
    vodSubDaoConfig.initIdentityScope(type);
    vodTopicDaoConfig = new DaoConfig(daoConfigMap.get(VodTopicDao.class));
    vodTopicDaoConfig.initIdentityScope(type);

    epgObjDao = new EpgObjDao(epgObjDaoConfig, this);
    playBackDataDao = new PlayBackDataDao(playBackDataDaoConfig, this);
    // The translation DAO has no field and no getter, so after this constructor it is reachable
    // only through its registration under TransTextItem.class.
    final TransTextItemDao transTextItemDao = new TransTextItemDao(transTextItemDaoConfig, this);
    vodPlayUrlDao = new VODPlayUrlDao(vodPlayUrlDaoConfig, this);
    vodKindDao = new VodKindDao(vodKindDaoConfig, this);
    vodMovieDao = new VodMovieDao(vodMovieDaoConfig, this);
    vodSubDao = new VodSubDao(vodSubDaoConfig, this);
    vodTopicDao = new VodTopicDao(vodTopicDaoConfig, this);

    // Registration keys each DAO by its entity class, which lets the base session find the DAO for
    // an entity from that entity's class.
    registerDao(EpgObj.class, epgObjDao);
    registerDao(PlayBackData.class, playBackDataDao);
    registerDao(TransTextItem.class, transTextItemDao);
    registerDao(VODPlayUrl.class, vodPlayUrlDao);
    registerDao(VodKind.class, vodKindDao);
    registerDao(VodMovie.class, vodMovieDao);
    registerDao(VodSub.class, vodSubDao);
    registerDao(VodTopic.class, vodTopicDao);
  }

  /**
   * Only the EPG DAO has a getter; the other six kept DAOs are read through their public fields.
   */
  public EpgObjDao getEpgObjDao() {
    return epgObjDao;
  }
}

/*
 * Holds one DAO for each of the eight tables within a single session. The constructor copies each
 * table's config from DaoMaster's map, gives every copy its own identity scope of the requested
 * type, builds the DAOs on those copies and registers them by entity class with the base session.
 * clear empties the per-session caches, and the getters return the same DAO instances for the
 * session's life.
 */
package com.garsatix.manager.db.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.garsatix.manager.db.bean.AccostModel;
import com.garsatix.manager.db.bean.GirlMsgModel;
import com.garsatix.manager.db.bean.GroupModel;
import com.garsatix.manager.db.bean.IMRemarkModel;
import com.garsatix.manager.db.bean.MakerMsgModel;
import com.garsatix.manager.db.bean.RealMsgModel;
import com.garsatix.manager.db.bean.RecentDynamicModel;
import com.garsatix.manager.db.bean.VideoTipModel;

/**
 * {@inheritDoc} (greenDAO generated code)
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies. The DAOs below are built on them, so clearing a config's identity scope
     * empties its DAO's cache.
     */
    private final DaoConfig accostModelDaoConfig;
    private final DaoConfig girlMsgModelDaoConfig;
    private final DaoConfig groupModelDaoConfig;
    private final DaoConfig iMRemarkModelDaoConfig;
    private final DaoConfig makerMsgModelDaoConfig;
    private final DaoConfig realMsgModelDaoConfig;
    private final DaoConfig recentDynamicModelDaoConfig;
    private final DaoConfig videoTipModelDaoConfig;

    private final AccostModelDao accostModelDao;
    private final GirlMsgModelDao girlMsgModelDao;
    private final GroupModelDao groupModelDao;
    private final IMRemarkModelDao iMRemarkModelDao;
    private final MakerMsgModelDao makerMsgModelDao;
    private final RealMsgModelDao realMsgModelDao;
    private final RecentDynamicModelDao recentDynamicModelDao;
    private final VideoTipModelDao videoTipModelDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's cache apart from other sessions made from the same master.
        // If the class was not registered, get returns null and the clone call fails.
        accostModelDaoConfig = daoConfigMap.get(AccostModelDao.class).clone();
        // The scope type decides whether entities loaded through this session are cached by key.
        accostModelDaoConfig.initIdentityScope(type);

        girlMsgModelDaoConfig = daoConfigMap.get(GirlMsgModelDao.class).clone();
        girlMsgModelDaoConfig.initIdentityScope(type);

        groupModelDaoConfig = daoConfigMap.get(GroupModelDao.class).clone();
        groupModelDaoConfig.initIdentityScope(type);

        iMRemarkModelDaoConfig = daoConfigMap.get(IMRemarkModelDao.class).clone();
        iMRemarkModelDaoConfig.initIdentityScope(type);

        makerMsgModelDaoConfig = daoConfigMap.get(MakerMsgModelDao.class).clone();
        makerMsgModelDaoConfig.initIdentityScope(type);

        realMsgModelDaoConfig = daoConfigMap.get(RealMsgModelDao.class).clone();
        realMsgModelDaoConfig.initIdentityScope(type);

        recentDynamicModelDaoConfig = daoConfigMap.get(RecentDynamicModelDao.class).clone();
        recentDynamicModelDaoConfig.initIdentityScope(type);

        videoTipModelDaoConfig = daoConfigMap.get(VideoTipModelDao.class).clone();
        videoTipModelDaoConfig.initIdentityScope(type);

        // DAOs are created only after all their configs are ready, and each receives this session.
        accostModelDao = new AccostModelDao(accostModelDaoConfig, this);
        girlMsgModelDao = new GirlMsgModelDao(girlMsgModelDaoConfig, this);
        groupModelDao = new GroupModelDao(groupModelDaoConfig, this);
        iMRemarkModelDao = new IMRemarkModelDao(iMRemarkModelDaoConfig, this);
        makerMsgModelDao = new MakerMsgModelDao(makerMsgModelDaoConfig, this);
        realMsgModelDao = new RealMsgModelDao(realMsgModelDaoConfig, this);
        recentDynamicModelDao = new RecentDynamicModelDao(recentDynamicModelDaoConfig, this);
        videoTipModelDao = new VideoTipModelDao(videoTipModelDaoConfig, this);

        // Registering by entity class lets the base session's generic entity methods find the
        // matching DAO.
        registerDao(AccostModel.class, accostModelDao);
        registerDao(GirlMsgModel.class, girlMsgModelDao);
        registerDao(GroupModel.class, groupModelDao);
        registerDao(IMRemarkModel.class, iMRemarkModelDao);
        registerDao(MakerMsgModel.class, makerMsgModelDao);
        registerDao(RealMsgModel.class, realMsgModelDao);
        registerDao(RecentDynamicModel.class, recentDynamicModelDao);
        registerDao(VideoTipModel.class, videoTipModelDao);
    }

    /**
     * Empties the identity caches, so later loads build fresh objects from the database. The DAOs
     * remain usable.
     */
    public void clear() {
        accostModelDaoConfig.clearIdentityScope();
        girlMsgModelDaoConfig.clearIdentityScope();
        groupModelDaoConfig.clearIdentityScope();
        iMRemarkModelDaoConfig.clearIdentityScope();
        makerMsgModelDaoConfig.clearIdentityScope();
        realMsgModelDaoConfig.clearIdentityScope();
        recentDynamicModelDaoConfig.clearIdentityScope();
        videoTipModelDaoConfig.clearIdentityScope();
    }

    public AccostModelDao getAccostModelDao() {
        return accostModelDao;
    }

    public GirlMsgModelDao getGirlMsgModelDao() {
        return girlMsgModelDao;
    }

    public GroupModelDao getGroupModelDao() {
        return groupModelDao;
    }

    public IMRemarkModelDao getIMRemarkModelDao() {
        return iMRemarkModelDao;
    }

    public MakerMsgModelDao getMakerMsgModelDao() {
        return makerMsgModelDao;
    }

    public RealMsgModelDao getRealMsgModelDao() {
        return realMsgModelDao;
    }

    public RecentDynamicModelDao getRecentDynamicModelDao() {
        return recentDynamicModelDao;
    }

    public VideoTipModelDao getVideoTipModelDao() {
        return videoTipModelDao;
    }

}

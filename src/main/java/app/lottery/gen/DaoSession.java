/*
 * Built by DaoMaster.newSession, this session owns one LotteryItemDao. The DAO gets its own copy
 * of the master's config, set up with the requested identity scope, and is registered for
 * LotteryItem entities.
 */
package app.lottery.gen;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import com.alnolix.magictest.bean.LotteryItem;
import com.alnolix.magictest.dao.gen.LotteryItemDao;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {
    public final org.greenrobot.greendao.internal.DaoConfig lotteryItemDaoConfig;
    public final LotteryItemDao lotteryItemDao;

    public LotteryItemDao getLotteryItemDao() {
        return this.lotteryItemDao;
    }

    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type,
            Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, org.greenrobot.greendao.internal.DaoConfig> daoConfigMap) {
        super(db);
        // Cloning gives each session its own config and identity scope, so sessions from one
        // master do not share cached entities.
        this.lotteryItemDaoConfig = daoConfigMap.get(LotteryItemDao.class).clone();
        // Attaches a cache of the requested type, for example Session, to this session's config
        // before the DAO is built on it.
        this.lotteryItemDaoConfig.initIdentityScope(type);
        this.lotteryItemDao = new LotteryItemDao(this.lotteryItemDaoConfig, this);
        registerDao(LotteryItem.class, this.lotteryItemDao);
    }
}

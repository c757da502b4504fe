/*
 * Holds one session's LotteryItemDao with its own copy of the DAO config, so each session keeps a
 * separate entity cache governed by the chosen identity scope type.
 */
package com.alnolix.magictest.bean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {
    public final DaoConfig lotteryItemDaoConfig;
    public final LotteryItemDao lotteryItemDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning keeps this session's identity scope apart from other sessions built from the
        // same config map.
        this.lotteryItemDaoConfig = daoConfigMap.get(LotteryItemDao.class).clone();
        this.lotteryItemDaoConfig.initIdentityScope(type);
        this.lotteryItemDao = new LotteryItemDao(this.lotteryItemDaoConfig, this);
        registerDao(LotteryItem.class, this.lotteryItemDao);
    }

    public void clear() {
        // Drops cached entities only; rows in the database stay.
        this.lotteryItemDaoConfig.clearIdentityScope();
    }

    public LotteryItemDao getLotteryItemDao() {
        return this.lotteryItemDao;
    }
}

package app.lottery;

import app.lottery.gen.DaoMaster;
import app.lottery.gen.DaoSession;

import O00000oo.O0000Ooo_2;
import O00000oo.O0000o0o.O00000o.O0000O0o_2;

import O0000Oo.O00000o0.O00000Oo.O0000o00.O00000oO_2;
import O0000Oo.O00000o0.O00000Oo.O0000o00.O00000oo_2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alnolix.magictest.bean.LotteryItem;
import com.alnolix.magictest.dao.gen.LotteryItemDao;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance per process, normally reached through Companion.obtain. Every query locks
 * CacheManager.class, the same lock obtain uses while constructing, so queries and construction
 * never overlap.
 */
public final class CacheManager {
    public final DaoSession daoSession;
    public final LotteryItemDao lotteryItemDao;
    public final DaoMaster daoMaster;
    public DaoMaster.DevOpenHelper helper;
    public static final Companion Companion = new Companion((O00000oo.O0000o0o.O00000o.O00000oO_2) null);
    public final Context appContext;
    public final String dbName;
    public static CacheManager instance;

    /**
     * Returns the first matching row, or null when the query or its result is missing or empty.
     */
    public final LotteryItem findItemById(int id) {
        synchronized (CacheManager.class){
            O00000oo_2<LotteryItem> queryBuilder = this.lotteryItemDao.queryBuilder();
            queryBuilder.O000000o(LotteryItemDao.Properties.Id.O000000o(id));
            O00000oO_2<LotteryItem> query = queryBuilder.O000000o();
            List<LotteryItem> items = query == null ? null : query.O00000o0();
            return items == null || items.isEmpty() ? null : items.get(0);
        }
    }



    /**
     * The helper is recreated only if it has been cleared. getWritableDatabase may create or
     * upgrade the database file, so this can run onCreate or onUpgrade.
     */
    public final SQLiteDatabase getDatabase() {
        if (this.helper == null) {
            this.helper = new DaoMaster.DevOpenHelper(this.appContext, this.dbName, (SQLiteDatabase.CursorFactory) null);
        }

        SQLiteOpenHelper openHelper = this.helper;
        if (openHelper == null) {
            O0000O0o_2.O000000o();
            throw null;
        }

        SQLiteDatabase database = openHelper.getWritableDatabase();
        O0000O0o_2.O000000o(database, "mHelper!!.writableDatabase");
        return database;
    }

    /**
     * Never returns null: a missing result becomes a new empty list.
     */
    public final List<LotteryItem> findItemsByGroup(int group) {
        synchronized (CacheManager.class){
            O00000oo_2<LotteryItem> queryBuilder = this.lotteryItemDao.queryBuilder();
            queryBuilder.O000000o(LotteryItemDao.Properties.Group.O000000o(group));
            O00000oO_2<LotteryItem> query = queryBuilder.O000000o();
            List<LotteryItem> items = query == null ? null : query.O00000o0();
            return items == null ? new ArrayList<>() : items;
        }
    }

    /**
     * Uses the same group filter as findItemsByGroup but keeps only the first row, or null.
     */
    public final LotteryItem findFirstItemByGroup(int group) {
        synchronized (CacheManager.class){
            O00000oo_2<LotteryItem> queryBuilder = this.lotteryItemDao.queryBuilder();
            queryBuilder.O000000o(LotteryItemDao.Properties.Group.O000000o(group));
            O00000oO_2<LotteryItem> query = queryBuilder.O000000o();
            List<LotteryItem> items = query == null ? null : query.O00000o0();
            return items == null || items.isEmpty() ? null : items.get(0);
        }
    }

    /**
     * Construction opens lottery.db for writing, so it does disk I/O and creates the tables on
     * first run. The context is held for the instance's lifetime.
     */
    public CacheManager(Context appContext){
        this.appContext = appContext;
        this.dbName = "lottery.db";
        this.helper = new DaoMaster.DevOpenHelper(this.appContext, this.dbName, (SQLiteDatabase.CursorFactory) null);
        // Must follow the helper assignment, because getDatabase opens the database through it.
        this.daoMaster = new DaoMaster(this.getDatabase());
        DaoSession session = this.daoMaster.newSession();
        O0000O0o_2.O000000o(session, "mDaoMaster.newSession()");
        this.daoSession = session;
        LotteryItemDao dao = daoSession.getLotteryItemDao();
        O0000O0o_2.O000000o(dao, "mDaoSession.lotteryItemDao");
        this.lotteryItemDao = dao;

    }

    public static final void setInstance(CacheManager cacheManager) {
        instance = cacheManager;
    }

    public static final CacheManager getInstance() {
        return instance;
    }

    public static final class Companion {
        // Lazily creates the shared instance under a class lock.
        public final CacheManager obtain(Context context) {
            O0000O0o_2.O00000Oo(context, "context");
            // The outer check skips the lock once the instance exists. The inner check stops two
            // threads that both passed the outer check from each building an instance.
            if (CacheManager.getInstance() == null) {
                synchronized(CacheManager.class) {
                    if (CacheManager.getInstance() == null) {
                        CacheManager.setInstance(new CacheManager(context));
                    }

                    O0000Ooo_2 unit = O0000Ooo_2.O000000o;
                }
            }

            CacheManager cacheManager = CacheManager.getInstance();
            if (cacheManager == null) {
                O0000O0o_2.O000000o();
                throw null;
            }

            return cacheManager;
        }

        public Companion() {
        }

        public Companion(O00000oo.O0000o0o.O00000o.O00000oO_2 marker) {
            this();
        }
    }
}

/*
 * Opens the SQLite file "lottery.db" through greenDAO and answers read queries on LotteryItem
 * rows, shared as one process-wide instance. The constructor builds a DevOpenHelper, opens a
 * writable database through getDatabase, wraps it in a DaoMaster and takes the LotteryItemDao from
 * a new DaoSession. The three query methods all use that DAO. Companion.obtain creates the shared
 * instance with double-checked locking on CacheManager.class, the same lock each query holds, so
 * queries and instance creation never overlap.
 */
package app.lottery;

import app.lottery.gen.DaoMaster;
import app.lottery.gen.DaoSession;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alnolix.magictest.bean.LotteryItem;
import com.alnolix.magictest.dao.gen.LotteryItemDao;

import java.util.ArrayList;
import java.util.List;

public final class CacheManager {
    public final DaoSession daoSession;
    public final LotteryItemDao lotteryItemDao;
    public final DaoMaster daoMaster;
    public DaoMaster.DevOpenHelper helper;
    public static final Companion Companion = new Companion((kotlin.jvm.internal.DefaultConstructorMarker) null);
    public final Context appContext;
    public final String dbName;
    public static CacheManager instance;

    /**
     * Filters on the Id property and returns the first match, or null when the id has no row.
     */
    public final LotteryItem findItemById(int id) {
        synchronized (CacheManager.class){
            QueryBuilder<LotteryItem> queryBuilder = this.lotteryItemDao.queryBuilder();
            queryBuilder.where(LotteryItemDao.Properties.Id.eq(id));
            Query<LotteryItem> query = queryBuilder.build();
            // A missing query or an empty list both end as null rather than an exception from
            // get(0).
            List<LotteryItem> items = query == null ? null : query.list();
            return items == null || items.isEmpty() ? null : items.get(0);
        }
    }



    /**
     * Recreates the helper if the field was set to null, then asks it for a writable database.
     * Opening runs onCreate for a new file, or onUpgrade when the stored version differs from 1.
     */
    public final SQLiteDatabase getDatabase() {
        if (this.helper == null) {
            this.helper = new DaoMaster.DevOpenHelper(this.appContext, this.dbName, (SQLiteDatabase.CursorFactory) null);
        }

        SQLiteOpenHelper openHelper = this.helper;
        // The helper was assigned just above, so this branch only guards the Kotlin non-null
        // check.
        if (openHelper == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        SQLiteDatabase database = openHelper.getWritableDatabase();
        Intrinsics.checkNotNullExpressionValue(database, "mHelper!!.writableDatabase");
        return database;
    }

    /**
     * Returns every row in the group. A null result from the query becomes an empty ArrayList, so
     * callers can iterate without a null check.
     */
    public final List<LotteryItem> findItemsByGroup(int group) {
        synchronized (CacheManager.class){
            QueryBuilder<LotteryItem> queryBuilder = this.lotteryItemDao.queryBuilder();
            queryBuilder.where(LotteryItemDao.Properties.Group.eq(group));
            Query<LotteryItem> query = queryBuilder.build();
            List<LotteryItem> items = query == null ? null : query.list();
            return items == null ? new ArrayList<>() : items;
        }
    }

    /**
     * Runs the same query as findItemsByGroup but keeps only the first row, or null when the group
     * is empty. No orderBy is set, so "first" is whatever order the query returns.
     */
    public final LotteryItem findFirstItemByGroup(int group) {
        synchronized (CacheManager.class){
            QueryBuilder<LotteryItem> queryBuilder = this.lotteryItemDao.queryBuilder();
            queryBuilder.where(LotteryItemDao.Properties.Group.eq(group));
            Query<LotteryItem> query = queryBuilder.build();
            List<LotteryItem> items = query == null ? null : query.list();
            return items == null || items.isEmpty() ? null : items.get(0);
        }
    }

    /**
     * The order of steps matters: getDatabase needs the helper, DaoMaster needs the database, the
     * session needs the master, and the DAO comes from the session. Setting the helper here means
     * getDatabase skips its null branch on this path.
     */
    public CacheManager(Context appContext){
        this.appContext = appContext;
        this.dbName = "lottery.db";
        this.helper = new DaoMaster.DevOpenHelper(this.appContext, this.dbName, (SQLiteDatabase.CursorFactory) null);
        this.daoMaster = new DaoMaster(this.getDatabase());
        DaoSession session = this.daoMaster.newSession();
        Intrinsics.checkNotNullExpressionValue(session, "mDaoMaster.newSession()");
        this.daoSession = session;
        LotteryItemDao dao = daoSession.getLotteryItemDao();
        Intrinsics.checkNotNullExpressionValue(dao, "mDaoSession.lotteryItemDao");
        this.lotteryItemDao = dao;

    }

    /**
     * Plain setter used by Companion.obtain while it holds the class lock.
     */
    public static final void setInstance(CacheManager cacheManager) {
        instance = cacheManager;
    }

    public static final CacheManager getInstance() {
        return instance;
    }

    /**
     * The shared instance, built on first use.
     */
    public static final CacheManager getInstance(Context context) {
        return Companion.obtain(context);
    }

    public static final class Companion {
        // Lazily creates the shared instance under a class lock.
        public final CacheManager obtain(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // The unlocked check avoids taking the lock once the instance exists. The check inside
            // the lock matters when threads A and B both see null: A builds the instance, then B
            // enters, finds it set and builds nothing.
            if (CacheManager.getInstance() == null) {
                synchronized(CacheManager.class) {
                    if (CacheManager.getInstance() == null) {
                        CacheManager.setInstance(new CacheManager(context));
                    }

                    Unit unit = Unit.INSTANCE;
                }
            }

            // Re-reads the field after the lock is released. The null branch only satisfies the
            // Kotlin non-null check.
            CacheManager cacheManager = CacheManager.getInstance();
            if (cacheManager == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            return cacheManager;
        }

        public Companion() {
        }

        /**
         * The marker argument is ignored. This overload only delegates, and it is the one used for
         * the static Companion field.
         */
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}

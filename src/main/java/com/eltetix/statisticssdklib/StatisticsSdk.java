/*
 * Singleton entry point for collecting and uploading statistics. init records the application
 * context, server address and main-process name, then builds the instance. The constructor
 * registers a handler factory for each of five entity types, creates the upload client and, in the
 * main process only, schedules periodic action uploads and registers a receiver. uploadStatistics
 * passes an entity to the scheduler registered for its runtime class. broadcastAction sends the
 * intents that the receiver turns into upload jobs, and a restored connection starts retry jobs
 * for all five types. init must come before getInstance, or construction throws.
 */
package com.eltetix.statisticssdklib;

import sdk.core.statistics.StatisticsClient;
import sdk.core.statistics.StatisticsJob;
import sdk.core.statistics.StatisticsLogger;
import sdk.core.statistics.TaskExecutor;
import app.packages.NetworkUtil;
import app.packages.AppUtils2;
import sdk.core.statistics.util.Provider;
import app.stats.executor.ExecutorTaskRunner;
import app.stats.handler.ActionEntityHandler;
import app.stats.handler.BuyEntityHandler;
import app.stats.handler.CommerceEntityHandler;
import app.stats.handler.LiveEntityHandler;
import app.stats.handler.PropertyEntityHandler;
import app.stats.handler.TaskFactoryImpl;
import app.statistics.upload.task.ActionUploadTask;
import app.statistics.upload.task.BuyUploadTask;
import app.statistics.upload.task.CommerceUploadTask;
import app.statistics.upload.task.LiveStatisticJob;
import app.statistics.upload.task.PropertyStatisticJob;
import com.evernote.android.job.JobManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.common.db.StatisticDatabase;
import com.eltetix.statisticssdklib.beans.AbsStatisticsEntity;
import com.eltetix.statisticssdklib.beans.ProtocolActionEntity;
import com.eltetix.statisticssdklib.beans.ProtocolBuyEntity;
import com.eltetix.statisticssdklib.beans.ProtocolCommerceEntity;
import com.eltetix.statisticssdklib.beans.ProtocolLiveEntity;
import com.eltetix.statisticssdklib.beans.ProtocolPropertyEntity;

public class StatisticsSdk{

    /**
     * These action strings are both sent through broadcastAction and matched by the receiver,
     * which is registered only for them and connectivity changes.
     */
    public static final String ACTION_COMMERCE_CHANGE = "action_commerce_change";
    public static final String ACTION_LIVE_CHANGE = "action_live_change";
    public static final String ACTION_ACTION_FORCE = "action_action_force";
    public static final String ACTION_PROPERTY_CHANGE = "action_property_change";
    public static final String ACTION_BUY_CHANGE = "action_buy_change";

    /**
     * Same key and file names that IdProvider and isNewUserOneOff use as literals.
     */
    public static final String INSTALL_ID = "install_id";
    public static final String IS_NEW_USER = "is_new_user";
    public static final String STATISTIC = "statistic";

    public StatisticsClient mStatisticsUploader;
    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    public static volatile StatisticsSdk sInstance;
    public static Context sContext;
    /**
     * 主进程名
     */
    public static String sMainProcess;
    /**
     * Resolved once in init and compared with sMainProcess to decide whether this process
     * registers the receiver.
     */
    public static String sCurProcess;
    /**
     * 上报的服务器
     */
    public static String sCgi;

    /**
     * A null intent gives a null action, which matches no branch. Each custom action starts one
     * job type; the force action passes true where startup passes false.
     */
    public BroadcastReceiver mStatisticReceiver = new BroadcastReceiver()
    {
        public void onReceive(Context context, Intent intent)
        {
            String s = null;
            if (intent != null)
                s = intent.getAction();
            StatisticsLogger.verboseTrace(s);
            // Only a change to a connected state triggers retries; disconnects are ignored.
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(s))
            {
                boolean flag = NetworkUtil.isConnected(context);
                if (flag)
                {
                    flushRetry();
                }
            } else if (ACTION_BUY_CHANGE.equals(s))
            {
                BuyUploadTask.scheduleBuyUpload();
            } else if (ACTION_LIVE_CHANGE.equals(s))
            {
                LiveStatisticJob.startLiveTask();
            } else if (ACTION_ACTION_FORCE.equals(s))
            {
                ActionUploadTask.schedulePeriodic(true);
            } else if (ACTION_COMMERCE_CHANGE.equals(s))
            {
                CommerceUploadTask.scheduleCommerceUpload();
            } else if (ACTION_PROPERTY_CHANGE.equals(s))
            {
                PropertyStatisticJob.startPropertyTask();
            }
        }
    };

    /**
     * checkInit runs first, so nothing is registered or created unless init has set the context.
     */
    public StatisticsSdk() {
        checkInit();
        initScheduler();
        mStatisticsUploader = new StatisticsClient(sContext, sCgi);
        initReceiver();
    }

    private void checkInit()
    {
        if (sContext == null)
            throw new RuntimeException("StatisticsSdk#init(Context context) should be called first");
        else
            return;
    }

    /**
     * Queues one retry job per entity type: live, buy, action, commerce and property.
     */
    private void flushRetry() {
        LiveStatisticJob.startLiveRetryTask();
        BuyUploadTask.scheduleBuyRetry();
        ActionUploadTask.schedulePeriodicRetry();
        CommerceUploadTask.scheduleCommerceRetry();
        PropertyStatisticJob.startPropertyRetryTask();
    }

    public static Context getContext()
    {
        return sContext;
    }

    /**
     * If init has not run, the constructor throws and sInstance stays null, so a later call after
     * init still builds it.
     */
    public static StatisticsSdk getInstance()
    {
        if (sInstance == null)
        {
            synchronized (StatisticsSdk.class)
            {
                if (sInstance == null)
                {
                    StatisticsSdk statisticssdk = new StatisticsSdk();
                    sInstance = statisticssdk;
                }
            }
        }
        return sInstance;
    }

    /**
     * s is the upload server and s1 the main-process name. A repeated call updates the static
     * fields, but the existing instance is not rebuilt, so its client keeps the first server
     * value. An sCurProcess that is already set is kept.
     */
    public static synchronized void init(Context context, String s,String s1)
    {
        if (TextUtils.isEmpty(sCurProcess))
            sCurProcess = AppUtils2.getCurrentProcessName(context);
        sContext = context.getApplicationContext();
        sMainProcess = s1;
        sCgi = s;
        getInstance();
    }

    private void initReceiver()
    {
        // The job creator is added in every process, while the periodic schedule and the receiver
        // are set up only in the main process. sMainProcess must be non-null here, because equals
        // is called on it.
        JobManager.create(sContext).addJobCreator(new TaskFactoryImpl());
        if (sMainProcess.equals(sCurProcess))
        {
            ActionUploadTask.schedulePeriodic(false);
            IntentFilter intentfilter = new IntentFilter();
            intentfilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            intentfilter.addAction(ACTION_BUY_CHANGE);
            intentfilter.addAction(ACTION_LIVE_CHANGE);
            intentfilter.addAction(ACTION_PROPERTY_CHANGE);
            intentfilter.addAction(ACTION_ACTION_FORCE);
            intentfilter.addAction(ACTION_COMMERCE_CHANGE);
            sContext.registerReceiver(mStatisticReceiver, intentfilter);
        }
    }

    private void initScheduler() {
        // The database is fetched once and captured by every provider. Each call to get builds a
        // new handler with its own ExecutorTaskRunner. Live uses the third DAO, buy the second,
        // action the first, commerce the fourth and property the fifth.
        final StatisticDatabase database = StatisticDatabase.getInstance(sContext);
        StatisticsJob.JobRegistry.registerJob(ProtocolLiveEntity.class, new Provider<LiveEntityHandler>() {
            @Override
            public LiveEntityHandler get() {
                return new LiveEntityHandler(new ExecutorTaskRunner(), database.getThirdDao());
            }
        });
        StatisticsJob.JobRegistry.registerJob(ProtocolBuyEntity.class, new Provider<BuyEntityHandler>() {
            @Override
            public BuyEntityHandler get() {
                return new BuyEntityHandler(new ExecutorTaskRunner(), database.getSecondDao());
            }
        });
        StatisticsJob.JobRegistry.registerJob(ProtocolActionEntity.class, new Provider<StatisticsJob<ProtocolActionEntity>>() {
            @Override
            public StatisticsJob<ProtocolActionEntity> get() {
                return new ActionEntityHandler(new ExecutorTaskRunner(), database.getFirstDao());
            }
        });
        StatisticsJob.JobRegistry.registerJob(ProtocolCommerceEntity.class, new Provider<StatisticsJob<ProtocolCommerceEntity>>() {
            @Override
            public StatisticsJob<ProtocolCommerceEntity> get() {
                return new CommerceEntityHandler(new ExecutorTaskRunner(), database.getFourthDao());
            }
        });
        StatisticsJob.JobRegistry.registerJob(ProtocolPropertyEntity.class, new Provider<StatisticsJob<ProtocolPropertyEntity>>() {
            @Override
            public StatisticsJob<ProtocolPropertyEntity> get() {
                return new PropertyEntityHandler(new ExecutorTaskRunner(), database.getFifthDao());
            }
        });
    }

    /**
     * Does nothing before init. The broadcast only has an effect where the receiver was
     * registered, which is the main process.
     */
    public void broadcastAction(String action)
    {
        StatisticsLogger.verboseTrace((new StringBuilder()).append("broadcastAction() called with: action = [").append(action).append("]").toString());
        if (sContext != null)
        {
            Intent intent = new Intent(action);
            sContext.sendBroadcast(intent);
        }
    }

    /**
     * Goes through the content provider, so the id comes from the provider's preferences when it
     * is reachable.
     */
    public String getAppInstallID()
    {
        checkInit();
        return IdProvider.queryInstallId(sContext);
    }

    public <T extends AbsStatisticsEntity> TaskExecutor getJobDispatcher(Class<T> class1)
    {
        return StatisticsJob.JobRegistry.getJobScheduler(class1).getScheduler();
    }

    public StatisticsClient getStatisticsUploader()
    {
        return mStatisticsUploader;
    }

    /**
     * Returns true only on the first call for an install, since a missing key defaults to true and
     * is then stored as false. For example, the first call returns true and every later call
     * returns false.
     */
    public boolean isNewUserOneOff()
    {
        checkInit();
        SharedPreferences sharedpreferences = sContext.getSharedPreferences("statistic", 0);
        boolean flag = sharedpreferences.getBoolean("is_new_user", true);
        if (flag)
            sharedpreferences.edit().putBoolean("is_new_user", false).apply();
        return flag;
    }

    /**
     * Sets a static flag on the logger, so it applies to all callers and not just this instance.
     */
    public void log(boolean enabled)
    {
        StatisticsLogger.enabled = enabled;
    }

    /**
     * Looks up the scheduler by the entity's runtime class, not by the declared type T.
     */
    public <T extends AbsStatisticsEntity> void uploadStatistics(T absStatisticsEntity)
    {
        StatisticsJob.JobRegistry.getJobScheduler(absStatisticsEntity.getClass()).schedule(absStatisticsEntity);
    }

}

/*
 * Holds ad-blocking state in static fields and wires it up once in init. init stores the
 * application and config values, sets the log level, registers the config provider and an ad
 * loader for the source, builds the BlockVModel and subscribes to its working and countdown
 * streams. The other static methods read that state: isBlockActive checks the model's VPN state,
 * isBlockRunning checks time since the last start, and the logEvent overloads forward events to
 * the reporter. application stays null until init runs, so getContext, getPrefs and startCheck
 * depend on init having been called first.
 */
package ad.block;

import instance.instance.viewmodel.AdVModelBuilder;
import instance.instance.viewmodel.VModelFactory;

import app.ad.block.service.AdServiceHub;

import app.ad.block.BlockVideoAdLoader;
import app.ad.util.ComponentEnabler;
import app.ad.util.Logger2;
import app.ad.util.TimeUtils;

import sdk.core.registry.ConfigRegistry;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.VpnService;
import android.util.Log;

import com.eltetix.commerce.adhelper.AdInfoKeeper;
import com.eltetix.commerce.adhelper.SimpleAdKeyProvider;
import com.eltetix.commerce.adhelper.loader.AdLoaderRegistry;
import com.eltetix.commerce.adhelper.loader.IAppAdLoader;
import com.eltetix.commerce.adhelper.receiver.ScreenReceiver;
import com.eltetix.commerce.utils.AppUtils;
import com.eltetix.statisticssdklib.beans.ProtocolActionEntity;
import com.ub.adblock.AdVpnService;
import com.ub.adblock.BlockExpiredActivity;
import com.ub.adblock.BlockVModel;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 广告屏蔽入口
 *
 */
public class AdBlockManager {

    /**
     * Set once by init. Being non-null also serves as the already-initialised flag that init and
     * startCheck check.
     */
    public static Application application;
    /**
     * Ad source id copied from the config. It stays -1 until init runs.
     */
    public static int cacheMode = -1;
    /**
     * Compared in milliseconds against System.currentTimeMillis deltas. Any value of zero or less
     * makes isBlockRunning return false.
     */
    public static long blockDuration = -1;
    /**
     * Stamped each time the model reports that blocking was switched on.
     */
    public static long lastBlockTime = 0;
    public static int getCacheMode() {
        return cacheMode;
    }

    /**
     * Built in init. Before that it is null, which isBlockActive treats as not blocking.
     */
    public static BlockVModel blockModel;
    public static AdInfoKeeper adInfoKeeper = new AdInfoKeeper(new SimpleAdKeyProvider("adblock"));
    /**
     * May be null. Every reporting method checks it first and drops the event when it is.
     */
    public static StatisticsReporter eventReporter;
    public static AdInfoKeeper getAdInfoKeeper() {
        return adInfoKeeper;
    }
    public static VModelFactory vModelFactory;
    public static Application getApplication() {
        return application;
    }
    public static VModelFactory getVModelFactory() {
        // Created lazily on first use. This check is not synchronized.
        if (vModelFactory == null)
            vModelFactory = new VModelFactory();
        return vModelFactory;
    }

    public static Context getContext() {
        return application;
    }

    /**
     * Relies on getContext, which returns null until init has run.
     */
    public static SharedPreferences getPrefs() {
        return getContext().getSharedPreferences("block_ad_cfg", Context.MODE_PRIVATE);
    }

    // 状态不为 6 或 2 时视为屏蔽中
    public static boolean isBlockActive() {
        // A missing model or an empty state subject both mean blocking is off.
        if (blockModel == null || blockModel.vpnStateSubject.getValue() == null){
            return false;
        }
        Integer state = blockModel.vpnStateSubject.getValue();
        if (state==null){
            return false;
        }
        // Every state except 2 and 6 counts as active; for example, state 1 returns true and state
        // 6 returns false.
        return !(state == 6 || state == 2);
    }


    // 检查插件中的 ImageLoader 类是否存在
    public static boolean hasImageLoader(){
        try {
            // The returned class is discarded. Only whether the lookup throws matters.
            Class.forName("com.eltetix.commerce.AdPluginHelper$ImageLoader");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    // 初始化配置
    @SuppressLint("CheckResult")
    public static void init(AdBlockConfig config){
        // Any second call returns here, so later configs have no effect even if their values
        // differ.
        if (AdBlockManager.application !=null){
            return;
        }
        AdBlockManager.application = config.application;
        AdBlockManager.cacheMode = config.source;
        AdBlockManager.eventReporter = config.eventReporter;
        AdBlockManager.blockDuration = config.duration;

        AdServiceHub.getInstance()
                .setApplication(config.application);
        // fastMode enables verbose logging; otherwise only errors are logged.
        if (config.fastMode){
            Logger2.setInstance(new Logger2.AndroidLogger(Log.VERBOSE));
        } else {
            Logger2.setInstance(new Logger2.AndroidLogger(Log.ERROR));
        }
        ConfigRegistry.addProvider(NullAdPolicy.INSTANCE);
        ConfigRegistry.registerConfig2(config.type, new EmptyListener());

        // The loader is built from the source and adScene captured from this config.
        AdLoaderRegistry.registerService(config.source,new AdLoaderRegistry.CachedServiceFetcher<IAppAdLoader>(){

            @Override
            public IAppAdLoader createAdLoader() {
                return new BlockVideoAdLoader(config.source, config.adScene);
            }
        });

        // The model must exist before the subscriptions below, which read its streams.
        blockModel = new AdVModelBuilder(AdBlockManager.getVModelFactory(), new AdVModelBuilder.DefaultFactory())
                .build(BlockVModel.class);

        // 屏蔽开启关闭监听
        blockModel.workingObservable.subscribe(working->{
            if (working) {
                Logger2.getInstance().i(TAG,"adblock on " + TimeUtils.formatTime(System.currentTimeMillis()));
                // Updated on each switch-on, so isBlockRunning measures from the most recent
                // start.
                AdBlockManager.lastBlockTime = System.currentTimeMillis();
                showIcon(application);
            } else {
                Logger2.getInstance().i(TAG,"adblock off " + TimeUtils.formatTime(System.currentTimeMillis()));
            }
        });

        blockModel.countdownSubject.subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long timeLeft) throws Exception {
                // Only the zero tick acts; all other remaining-time values are ignored.
                if (timeLeft == 0) {
                    Logger2.getInstance().i(TAG,"adblock expired!!! present:" + ScreenReceiver.isUserPresent());
                    // The VPN is stopped first. If the user is present, the expiry screen is
                    // brought to the front; otherwise counts are reset and a flag is set so the
                    // invalid dialog is shown later.
                    getApplication().startService(AdVpnService.createStopIntent(getApplication()));
                    if (ScreenReceiver.isUserPresent()) {
                        AppUtils.moveTaskToFront(getApplication(), BlockExpiredActivity.createIntent(getApplication()));
                    } else {
                        BlockPrefs.resetCounts();
                        BlockPrefs.setShowInvalidDialog(true);
                    }
                }
            }
        });
        EventBus.getDefault().register(new LuckyPanItem());
    }

    /**
     * Enables the component named by the package name plus ".activity.adblocker" and returns
     * ComponentEnabler's result.
     */
    public static boolean showIcon(Context context) {
        Logger2.getInstance().d(TAG,"showIcon");
        return ComponentEnabler.enableComponent(context.getPackageName() + ".activity.adblocker", context);
    }

    public static void reportEvent(String tag){
        if (eventReporter!=null){
            eventReporter.reportEvent(tag,null);
        }
    }

    private static final String TAG = "AdBlock";
    public static boolean isVpnPrepared(Context context){
        // VpnService.prepare returns null when VPN consent is already granted, so true means no
        // consent dialog is needed.
        return VpnService.prepare(context) == null;
    }

    public static void startCheck(int... zeroToCheck){
        // Without init there is no application, so this logs an error and skips the check.
        if (application==null){
            Logger2.getInstance().e(TAG,"startCheck called before init !!!");
            return;
        }
        OpenBlockChecker.getInstance().startCheck2(zeroToCheck);

    }

    // 事件全量上报
    public static void logEvent(String eventID){
        // Each id is reported twice: once as a plain event with null values and once as a
        // ProtocolActionEntity action.
        Logger2.getInstance().d(TAG,"all event:" + eventID);
        reportEvent(eventID);
        logEvent(new ProtocolActionEntity(eventID));
    }

    public static void logEvent(String eventID, String entry){
        Logger2.getInstance().d(TAG,"all event:" + eventID + ", value:"+entry);
        // Same double reporting, with the entry sent in a one-key map under "entry" and also set
        // on the entity.
        Map<String,String> map = new HashMap<>();
        map.put("entry",entry);
        logEvent(eventID,map);
        ProtocolActionEntity entity = new ProtocolActionEntity(eventID);
        entity.setEntry(entry);
        logEvent(entity);
    }

    public static void logEvent(String key, Map<String, String> values){
        if (eventReporter!=null){
            eventReporter.reportEvent(key,values);
        }
    }

    public static void logEvent(ProtocolActionEntity et){
        if (eventReporter!=null){
            eventReporter.reportAction(et);
        }
    }

    /**
     *  广告屏蔽初始化配置
     */
    public static class AdBlockConfig {
        public int source;
        public int adScene;
        public int type;
        public boolean fastMode =  false;
        /**
         * With the -1 default, isBlockRunning never reports running unless a positive duration is
         * set.
         */
        public long duration = -1;
        public StatisticsReporter eventReporter = null;
        public Application application;
        /**
         * Fluent builder whose setters return this, so calls can chain. source, adScene and type
         * default to 0.
         */
        public AdBlockConfig(Application app){
            application = app;
        }
        public AdBlockConfig setSource(int source){
            this.source = source;
            return this;
        }

        public AdBlockConfig setAdScene(int adScene){
            this.adScene = adScene;
            return this;
        }

        public AdBlockConfig setType(int type){
            this.type = type;
            return this;
        }
        public AdBlockConfig setFastMode(boolean v){
            this.fastMode = v;
            return this;
        }

        public AdBlockConfig setStatisticsReporter(StatisticsReporter er){
            this.eventReporter = er;
            return this;
        }

        public AdBlockConfig setDuration(long duration){
            this.duration = duration;
            return this;
        }

    }

    public static boolean isBlockRunning(){
        // Example: with a duration of 60000 and a start 10000 ms ago, the delta 10000 is below
        // 60000, so the result is true. Before any start, lastBlockTime is 0, so the delta is the
        // full current time.
        if (blockDuration > 0){
            long delta = System.currentTimeMillis() - lastBlockTime;
            if (delta < blockDuration){
                return true;
            }
        }
        return false;
    }
}

/*
 * Holds one process-wide loader, installed by init and read by get, that supplies what image
 * requests need. Each getter builds its object on first use. It takes the object set in the
 * ResidueItem config when there is one, and otherwise a default built from the AnimConfig. The
 * AnimConfig itself falls back to one created from the Context. init also points Logger2 at the
 * config's logger, and toOptions turns a request's sizing fields into LoadOptions.
 */
package imageloader.request;

import imageloader.AccessibilityUtils;
import imageloader.AnimConfig;
import imageloader.CacheScanMarker;
import imageloader.CleanJunkScanDoneEvent;
import imageloader.Fetcher;
import imageloader.ResidueItem;
import imageloader.Storage;
import imageloader.common.DefaultAccessibility;
import imageloader.defaults.ExecutorDefaults;
import imageloader.defaults.ScanDoneDefaults;
import imageloader.request.cache.CacheManager;
import imageloader.request.cache.FetcherFactory;
import imageloader.request.options.LoadOptions;
import imageloader.request.scan.Default;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

public class ImageLoader {

    private Fetcher fetcher;

    private Storage storage;

    private AccessibilityUtils accessibilityUtils;

    private CacheScanMarker scanMarker;

    private CleanJunkScanDoneEvent scanDoneEvent;

    private ExecutorService executor;

    private AnimConfig animConfig;

    /**
     * Required settings; each create method checks it first for a caller-supplied object before
     * building a default.
     */
    private final ResidueItem config;

    /**
     * Replaced on every init call; volatile so that get on another thread sees the loader most
     * recently installed.
     */
    private static volatile ImageLoader instance;

    private Map<String, List<ImageRequest>> state = new ConcurrentHashMap<>();

    public ImageLoader(Context context, ResidueItem config) {
        // A null config fails here, before the constructor returns, so init leaves any earlier
        // instance in place and never reaches the logger setup.
        Preconditions.checkNotNull(config);
        this.config = config;
        this.animConfig = config.getAnimConfig();
        // Supplies the Context and the scan parts used by the default storage, fetcher and scan
        // marker.
        this.animConfig = this.animConfig != null ? this.animConfig : AnimConfig.create(context);
    }

    public synchronized static void init(Context context, ResidueItem config) {
        instance = new ImageLoader(context, config);
        Logger2.setLogger(config.getLogger());
    }

    public static ImageLoader get() {
        // Throws NullPointerException with this message when called before init.
        Preconditions.checkNotNull(instance, "ImageFactory was not initialized!");
        return instance;
    }

    public Fetcher getFetcher() {
        // Lazy creation: the first call builds the fetcher and later calls reuse it; the other
        // getters follow the same pattern.
        if (fetcher == null) {
            fetcher = createFetcher();
        }
        return fetcher;
    }

    public AccessibilityUtils getAccessibilityUtils() {
        if (accessibilityUtils == null) {
            accessibilityUtils = createAccessibilityUtils();
        }
        return accessibilityUtils;
    }

    public CacheScanMarker getScanMarker() {
        if (scanMarker == null) {
            scanMarker = createScanMarker();
        }
        return scanMarker;
    }

    public CleanJunkScanDoneEvent getScanDoneEvent() {
        if (scanDoneEvent == null) {
            scanDoneEvent = createScanDoneEvent();
        }
        return scanDoneEvent;
    }

    public ExecutorService getExecutor() {
        if (executor == null) {
            executor = createExecutor();
        }
        return executor;
    }

    public Map<String, List<ImageRequest>> getState() {
        return state;
    }

    private Storage createStorage() {
        final Storage storage = config.getStorage();
        if (storage != null) {
            // Both branches wrap, so callers get a CacheManager-wrapped Storage whether it was
            // configured or built from the context.
            return CacheManager.wrap(storage);
        }
        return CacheManager.wrap(animConfig.getContext());
    }

    private CacheScanMarker createScanMarker() {
        return config.getScanMarker() != null ?
                config.getScanMarker() :
                new Default(animConfig.getScanFactory(), animConfig.getScanner(), getExecutor());
    }

    private Fetcher createFetcher() {
        return config.getFetcher() != null ?
                config.getFetcher() :
                FetcherFactory.create(animConfig.getContext());
    }

    private AccessibilityUtils createAccessibilityUtils() {
        return config.getAccessibilityUtils() != null ?
                config.getAccessibilityUtils() :
                DefaultAccessibility.create();
    }

    private CleanJunkScanDoneEvent createScanDoneEvent() {
        return config.getScanDoneEvent() != null ?
                config.getScanDoneEvent() :
                ScanDoneDefaults.create();
    }

    private ExecutorService createExecutor() {
        return config.getExecutor() != null ?
                config.getExecutor() :
                ExecutorDefaults.create();
    }

    public Storage getStorage() {
        if (storage == null) {
            storage = createStorage();
        }
        return storage;
    }

    public LoadOptions toOptions(ImageRequest request) {
        ImageView.ScaleType scaleType = request.getScaleType();
        // Null fields fall back to LoadOptions defaults; width and height pass through unchanged,
        // so an unset size reaches LoadOptions as 0.
        scaleType = scaleType != null ? scaleType : LoadOptions.defaultScaleType;
        Bitmap.Config config = request.getConfig();
        config = config != null ? config : LoadOptions.defaultConfig;
        return new LoadOptions(request.getWidth(), request.getHeight(), scaleType, config);
    }
}

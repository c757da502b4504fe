/*
 * Resolves icons through PackageManager on one background thread and keeps them in an LruCache.
 * The pending map records the last key asked for each view, and the main-thread callback sets an
 * icon only if that key is still current. init and getInstance share one instance built on the
 * application context. register and unregister decide how long the cache lives.
 */
package app.packages.image;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.LruCache;
import android.widget.ImageView;

import com.alnolix.magictest.clean.application.ZBoostApplication;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads app icons into image views off the main thread, with a small memory cache. A key is a
 * package name or the path of an APK file. Views that asked for an icon get it only if they did not
 * ask for another one (or cancel) meanwhile. While views are registered as users the cache is
 * kept; when the last one unregisters it is emptied.
 */
public class ImageLoader {

    public static ImageLoader instance;

    public final Context context;
    /**
     * sizeOf is not overridden, so 64 counts entries rather than bytes: at most 64 icons stay,
     * whatever their size.
     */
    public final LruCache<String, Drawable> cache = new LruCache<>(64);
    /**
     * Weak keys let a discarded view be collected together with its entry.
     */
    public final Map<ImageView, String> pending = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    public final Set<Object> users = Collections.synchronizedSet(new HashSet<Object>());
    /**
     * With a single thread, loads run one at a time in the order they were asked.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public ImageLoader(Context context) {
        this.context = context;
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            // Using the application context, when there is one, keeps the shared instance from
            // holding on to an activity.
            Context appContext = context.getApplicationContext();
            instance = new ImageLoader(appContext != null ? appContext : context);
        }
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            // Falls back on the application's context when init was never called.
            init(ZBoostApplication.getAppContext());
        }
        return instance;
    }

    public void register(Object user) {
        users.add(user);
    }

    public void unregister(Object user) {
        users.remove(user);
        // Removing a user that was never added also empties the cache if the set is already empty.
        if (users.isEmpty()) {
            cache.evictAll();
        }
    }

    public void loadIcon(String packageName, ImageView view) {
        load(packageName, view);
    }

    public void display(String packageName, ImageView view) {
        load(packageName, view);
    }

    public void load(final String key, final ImageView view) {
        if (key == null || view == null) {
            return;
        }
        Drawable cached = cache.get(key);
        if (cached != null) {
            // Clearing the pending key means a load still running for an earlier key fails the key
            // check and will not overwrite this icon.
            pending.remove(view);
            view.setImageDrawable(cached);
            return;
        }
        // A second call for the same view replaces the key. For example, after load("a", v) then
        // load("b", v), icon "a" is cached when it arrives but is not shown.
        pending.put(view, key);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Drawable icon = loadDrawable(key);
                if (icon == null) {
                    // A failed lookup leaves the view unchanged and its pending entry in place.
                    return;
                }
                // The icon is cached even if the view has moved on, so a later request for this
                // key is a hit.
                cache.put(key, icon);
                ZBoostApplication.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // The check drops icons for views that were cancelled or reassigned while
                        // this load ran.
                        if (key.equals(pending.get(view))) {
                            pending.remove(view);
                            view.setImageDrawable(icon);
                        }
                    }
                });
            }
        });
    }

    public void cancel(ImageView view) {
        if (view != null) {
            pending.remove(view);
        }
    }

    public final Drawable loadDrawable(String key) {
        PackageManager pm = context.getPackageManager();
        try {
            // A ".apk" key is taken as an archive path. Pointing sourceDir and publicSourceDir at
            // it lets loadIcon read the icon from that file.
            if (key.endsWith(".apk")) {
                PackageInfo info = pm.getPackageArchiveInfo(key, 0);
                if (info == null || info.applicationInfo == null) {
                    return null;
                }
                ApplicationInfo app = info.applicationInfo;
                app.sourceDir = key;
                app.publicSourceDir = key;
                return app.loadIcon(pm);
            }
            return pm.getApplicationIcon(key);
        } catch (Exception e) {
            // Any failure, such as a package that is not installed, gives null, which load treats
            // as no icon.
            return null;
        }
    }
}

// Stand-in for the commerce ad SDK (com.eltetix.commerce), which no registry serves.
package com.eltetix.commerce.adhelper;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.SparseArray;

import com.eltetix.commerce.adhelper.evnet.AdFailedEvent;
import com.eltetix.commerce.adhelper.evnet.AdSucEvent;
import com.eltetix.commerce.adhelper.loader.AdLoaderRegistry;
import com.eltetix.commerce.adhelper.loader.BaseAppAdLoader;
import com.eltetix.commerce.adhelper.loader.IAppAdLoader;
import com.eltetix.commerce.commercelib.controller.AdRequestParam;
import com.eltetix.commerce.commercelib.result.AdWrapper;
import com.eltetix.commerce.commercelib.result.IAdWrapper;
import com.eltetix.commerce.utils.SdkContext;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Loads and caches one ad per slot id. The stand-in has no network: a load gives a placeholder ad at once
 * (AdSucEvent on EventBus.getDefault(), posted on the main thread right after the call) unless the slot's
 * registered loader refuses the show (AdFailedEvent).
 */
public class AppAdManager {
    /**
     * Request extras the SDK knows, by the int key callers put them under, and the name they are read back
     * under from AdRequestParam.getExtra(): the caller's tag, the requesting screen's name, and the data
     * bundle of the data-string loader type (10021). Key 0 (the requesting screen) and 2 (the express ad
     * size) stay with the request.
     */
    private static final SparseArray<String> EXTRA_NAMES = new SparseArray<>();

    static {
        EXTRA_NAMES.put(3, "AD_TAG_STRING");
        EXTRA_NAMES.put(106, "VIDEO_KEY_STRING");
        EXTRA_NAMES.put(10021, "TYPE_DATA_STRING");
    }

    private static final AppAdManager INSTANCE = new AppAdManager();

    private final SparseArray<AdWrapper> cache = new SparseArray<>();
    private final Set<Integer> loading = new HashSet<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static AppAdManager getInstance() {
        return INSTANCE;
    }

    public boolean loadAd(int slot) {
        return loadAd(slot, null);
    }

    /** @return whether the load started */
    public boolean loadAd(Context context, int slot) {
        SparseArray<Object> extras = new SparseArray<>();
        extras.put(0, context);
        return loadAd(slot, extras);
    }

    /** A new load replaces the slot's cached ad, so the cached ad always carries the latest extras. */
    public boolean loadAd(final int slot, SparseArray<Object> extras) {
        IAppAdLoader loader = AdLoaderRegistry.getLoader(slot);
        BaseAppAdLoader appLoader = loader instanceof BaseAppAdLoader ? (BaseAppAdLoader) loader : null;
        if (appLoader != null && AdInterceptorHandler.intercept(appLoader.interceptorInfo())) {
            main.post(() -> EventBus.getDefault().post(new AdFailedEvent(slot, null)));
            return false;
        }
        AdRequestParam request = appLoader != null
                ? appLoader.newAdRequest(extras) : new AdRequestParam(slot, new int[0]);
        Object screen = extras != null ? extras.get(0) : null;
        Context context = screen instanceof Context ? (Context) screen : SdkContext.get();
        if (extras != null) {
            copyExtras(extras, request.getExtra());
        }
        final AdWrapper ad = new AdWrapper(slot, request, context);
        loading.add(slot);
        main.post(() -> {
            loading.remove(slot);
            cache.put(slot, ad);
            EventBus.getDefault().post(new AdSucEvent(slot, ad));
        });
        return true;
    }

    /** The slot's cached ad, left in the cache; null when none is loaded. */
    public IAdWrapper getAd(int slot) {
        return cache.get(slot);
    }

    public SafeAdWrapper getSafeAd(int slot) {
        AdWrapper ad = cache.get(slot);
        return ad == null ? null : new SafeAdWrapper(ad);
    }

    /** Takes the slot's cached ad out of the cache for display; null when none is loaded. */
    public IAdWrapper adShown(int slot) {
        AdWrapper ad = cache.get(slot);
        cache.remove(slot);
        return ad;
    }

    public void clean(int slot) {
        AdWrapper ad = cache.get(slot);
        cache.remove(slot);
        if (ad != null) {
            ad.destroy();
        }
    }

    /** Drops a cached ad of a form the caller cannot show. */
    public void cleanForNotSupport(int slot) {
        clean(slot);
    }

    public boolean isAdLoaded(int slot) {
        return cache.get(slot) != null;
    }

    public boolean isAdLoading(int slot) {
        return loading.contains(slot);
    }

    private static void copyExtras(SparseArray<Object> extras, Bundle out) {
        for (int i = 0; i < extras.size(); i++) {
            String name = EXTRA_NAMES.get(extras.keyAt(i));
            Object value = extras.valueAt(i);
            if (name == null || value == null) {
                continue;
            }
            if (value instanceof Bundle) {
                out.putBundle(name, (Bundle) value);
            } else if (value instanceof String) {
                out.putString(name, (String) value);
            } else if (value instanceof Parcelable) {
                out.putParcelable(name, (Parcelable) value);
            } else if (value instanceof Serializable) {
                out.putSerializable(name, (Serializable) value);
            }
        }
    }
}

// Stand-in for the commerce ad SDK (com.eltetix.commerce), which no registry serves.
package com.eltetix.commerce.adhelper.loader;

import android.util.SparseArray;

/** The app's loaders by slot id; AppAdManager asks it for the loader of each slot it loads. */
public final class AdLoaderRegistry {
    private static final SparseArray<CachedServiceFetcher<IAppAdLoader>> FETCHERS = new SparseArray<>();

    private AdLoaderRegistry() {
    }

    public static synchronized void registerService(int source, CachedServiceFetcher<IAppAdLoader> fetcher) {
        FETCHERS.put(source, fetcher);
    }

    /** The loader registered for the slot, created on first use; null when none is. */
    public static synchronized IAppAdLoader getLoader(int source) {
        CachedServiceFetcher<IAppAdLoader> fetcher = FETCHERS.get(source);
        return fetcher == null ? null : fetcher.get();
    }

    public abstract static class CachedServiceFetcher<T> {
        private T loader;

        public abstract T createAdLoader();

        final T get() {
            if (loader == null) {
                loader = createAdLoader();
            }
            return loader;
        }
    }
}

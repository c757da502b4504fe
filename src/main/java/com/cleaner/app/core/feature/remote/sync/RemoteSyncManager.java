package com.cleaner.app.core.feature.remote.sync;

import app.search.data.HotWord;

/**
 * Refreshes, once per process start, the remote data the app keeps a cache of and nothing else
 * fetches: the search hot words (HotWord caches the server's answer; the search box reads the
 * cache).
 */
public class RemoteSyncManager {

    public static volatile boolean started;

    public static void start() {
        if (started) {
            return;
        }
        started = true;
        HotWord.requestHotWords();
    }
}

/*
 * Implements the cache clean's page and node lookups on top of the force-stop details finder: the
 * page check is passed straight to isAppDetailsPage, and both node searches call the inherited
 * findNode with an empty first list and Settings texts resolved in the constructor.
 */
package app.cache.clean.accessibility.finder;

import android.content.Context;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.boost.accessibility2.AccessibilityServiceHost;
import app.boost.accessibility2.AppStopKeywords;
import app.forcestop.accessibility.AppDetailsNodeFinder;
import boost.cleaner.app.module.tools.boosting.accessibility.AccessibilityUtils;

/**
 * The details page is the one the force stop recognises; the storage entry and the clear-cache
 * button are found by the Settings texts their keys name.
 */
public class NodeFinderImpl extends AppDetailsNodeFinder implements NodeFinder {

    /**
     * Names of Settings string resources whose texts label the storage entry.
     */
    public static final List<String> STORAGE_KEYS = Arrays.asList("storage_settings_for_app", "storage_label");

    public final List<String> storageTexts;
    public final List<String> clearCacheTexts;

    /**
     * Both text lists are resolved from SETTINGS_PACKAGE here, once, and reused by every search.
     */
    public NodeFinderImpl(Context context, AccessibilityServiceHost host) {
        super(context, host);
        storageTexts = AccessibilityUtils.getResourceStrings(context, STORAGE_KEYS, SETTINGS_PACKAGE);
        clearCacheTexts = AccessibilityUtils.getResourceStrings(context, AppStopKeywords.clearCacheTexts, SETTINGS_PACKAGE);
    }

    @Override
    public boolean isPageMatch(AccessibilityEvent event) {
        return isAppDetailsPage(event);
    }

    @Override
    public AccessibilityNodeInfo findStorageEntry(AccessibilityNodeInfo root) {
        // Passes no entries in the first list, so only storageTexts are handed to the search.
        return findNode(root, Collections.<String>emptyList(), storageTexts);
    }

    @Override
    public AccessibilityNodeInfo findClearCacheButton(AccessibilityNodeInfo root) {
        return findNode(root, Collections.<String>emptyList(), clearCacheTexts);
    }
}

package app.cache.clean.accessibility.finder;

import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Recognises an app's Settings details page and finds the storage entry and the clear-cache
 * button of the cache clean.
 */
public interface NodeFinder {

    boolean isPageMatch(AccessibilityEvent event);

    AccessibilityNodeInfo findStorageEntry(AccessibilityNodeInfo root);

    AccessibilityNodeInfo findClearCacheButton(AccessibilityNodeInfo root);
}

/*
 * Wraps a list of entries. The constructor stores the given list itself, replacing the empty
 * default list.
 */
package app.cache.model;

import java.util.ArrayList;
import java.util.List;

public class CacheEntryList {
    public List<CacheEntry> entries = new ArrayList();

    public List<CacheEntry> getEntries() {
        return this.entries;
    }

    public CacheEntryList(List<CacheEntry> entries) {
        this.entries = entries;
    }
}

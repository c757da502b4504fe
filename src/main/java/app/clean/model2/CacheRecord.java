/*
 * Cache entry that adds a timestamp, a validity flag and a hit count to ProcessBase, with a
 * freshness test.
 */
package app.clean.model2;

import app.settings.model.ProcessBase;

public class CacheRecord extends ProcessBase {

    public long timestamp;

    public boolean valid = false;

    public int hitCount = 0;

    public boolean isFresh() {
        // Fresh means valid and less than 86,400,000 ms old: a valid record stamped one hour ago
        // passes, and one stamped 25 hours ago fails.
        return valid && System.currentTimeMillis() - timestamp < 24L * 60 * 60 * 1000;
    }

}

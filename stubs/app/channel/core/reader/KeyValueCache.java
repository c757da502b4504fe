// Stand-in for the channel reader's app.channel.core.reader.KeyValueCache: the key-value pairs (channel, campaign)
// that the packaging step writes into the APK.
package app.channel.core.reader;

import java.util.Map;

public class KeyValueCache {

    private final Map<String, Object> values;

    public KeyValueCache(Map<String, Object> values) {
        this.values = values;
    }

    public Map<String, Object> getValues() {
        return values;
    }
}

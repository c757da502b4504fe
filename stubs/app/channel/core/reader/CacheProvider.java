// Stand-in for the channel reader's app.channel.core.reader.CacheProvider, which reads the key-value block a
// channel-packaging step writes into the APK. This build is packaged with no such block, so there is none to read:
// get answers null, as the real reader does for an APK without one.
package app.channel.core.reader;

import android.content.Context;

public class CacheProvider {

    public static KeyValueCache get(Context context) {
        return null;
    }
}

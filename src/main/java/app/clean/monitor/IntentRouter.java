/*
 * Reads the destination name, entry number, URL and nested extras from a routing bundle, and
 * checks the name against "FloatWindowContainer".
 */
package app.clean.monitor;

import android.content.Context;
import android.os.Bundle;

public class IntentRouter {
    public static void route(Context context, Bundle bundle) {
        String string = bundle.getString("dest_intent_key");
        bundle.getInt("dest_intent_entry_key", -1);
        bundle.getString("dest_intent_url");
        bundle.getBundle("dest_intent_extra");
        if ("FloatWindowContainer".equals(string)) {
        }
    }
}

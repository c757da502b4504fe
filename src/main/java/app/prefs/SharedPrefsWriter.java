/*
 * Writes one key-value pair into the private step_shared_data preferences, picking the typed
 * setter from the runtime class of the value.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsWriter {

    public static void putValue(Context context, String key, Object valu) {
        SharedPreferences.Editor sPe = context.getSharedPreferences("step_shared_data", Context.MODE_PRIVATE).edit();
        if (valu instanceof String) {
            sPe.putString(key, (String) valu);
        } else if (valu instanceof Integer) {
            sPe.putInt(key, (int) valu);
        } else if (valu instanceof Boolean) {
            sPe.putBoolean(key, (boolean) valu);
        } else if (valu instanceof Float) {
            sPe.putFloat(key, (float) valu);
        } else if (valu instanceof Long) {
            sPe.putLong(key, (long) valu);
        } else {
            // Other types are stored by their toString text, and a null value throws here because
            // no instanceof check matches null.
            sPe.putString(key, valu.toString());
        }
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        sPe.apply();

    }

}

// Stand-in for the Reyun tracking SDK class com.reyun.tracking.sdk.Tracking: custom attribution events. Nothing is
// uploaded; each event goes to the log under the tag "Tracking".
package com.reyun.tracking.sdk;

import android.util.Log;

import java.util.Map;

public class Tracking {

    public static void setEvent(String eventName, Map<String, Object> extra) {
        Log.d("Tracking", eventName + " " + extra);
    }
}

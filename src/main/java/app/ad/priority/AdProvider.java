/*
 * Contract BaseAdPage uses to filter providers, create ads from them and rank them by priority.
 */
package app.ad.priority;

import android.content.Context;

public interface AdProvider {

    boolean isAvailable();

    AdView createAd(Context context);

    int getPriority();
}

package app.request.policy;

import com.android.volley.DefaultRetryPolicy;

/**
 * Retry policy of an image request: first timeout in ms, number of retries, and the factor the
 * timeout grows by on each retry.
 */
public class CacheScalingMarker extends DefaultRetryPolicy {

    public CacheScalingMarker(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        super(initialTimeoutMs, maxNumRetries, backoffMultiplier);
    }
}

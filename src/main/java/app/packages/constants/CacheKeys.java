package app.packages.constants;

/**
 * Preference keys under which timed tasks keep their last run time.
 */
public class CacheKeys {
    /**
     * Last refresh of the recommendation A/B config (RecommendManager, every 8 h); named like the
     * Wi-Fi scan one, "key_ab_http_cfg_update_time_wifi_scan".
     */
    public static final String RECOMMEND_REFRESH = "key_ab_http_cfg_update_time_recommend";
}

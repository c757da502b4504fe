package app.wifi;

/**
 * Empty bus event meaning the Wi-Fi check ad is ready; WifiSwitchWindow waits for it when
 * AdManager has no ad to show yet.
 */
public class AnimConfig {
}

package app.wifi;

/**
 * Event posted after the wifi scan AB config has been applied.
 */
public class ScanResultHolder {
}

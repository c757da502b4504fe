package app.main.core.clean;

/**
 * Cache scan constants.
 */
public class CacheScanConstants {

    /**
     * 缓存扫描版本号
     *
     * @return the scan version
     */
    public static int getScanVersion() {
        // Fixed value that no input or state changes.
        return 1;
    }
}

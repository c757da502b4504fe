/*
 * Static forwarder to the logger installed by ImageLoader.init; each method does nothing while no
 * logger is set, so logging before init or with a null logger is dropped.
 */
package imageloader.request;

import imageloader.BigFileItem;

public class Logger2 {
    public static BigFileItem logger;

    public static void setLogger(BigFileItem logger) {
        Logger2.logger = logger;
    }

    public static void error(String message) {
        if (logger != null) {
            logger.error(message);
        }
    }

    public static void debug(String message) {
        if (logger != null) {
            logger.debug(message);
        }
    }

    public static void error(String category, String message) {
        if (logger != null) {
            logger.error(category, message);
        }
    }

    public static void debug(String category, String message) {
        if (logger != null) {
            logger.debug(category, message);
        }
    }
}

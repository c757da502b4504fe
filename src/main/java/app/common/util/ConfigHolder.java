/*
 * Builds one shared SimpleConfig from the application instance when the class loads, and create
 * returns what it produces for the requested class.
 */
package app.common.util;

import app.daemon.AbstractDaemonApplication;

import github.hellocsl.simpleconfig.SimpleConfig;

public class ConfigHolder {

    public static SimpleConfig config = new SimpleConfig.Builder(AbstractDaemonApplication.getInstance()).build();

    public static <T> T create(Class<T> clazz) {

        return config.create(clazz);
    }

}

package app.cleaner.boost.module;

/**
 * The mode the app runs in. NotificationHelper keeps the quick-tool notification off in mode 1.
 * Nothing in the code switches the mode, so it stays 0, the normal mode.
 */
public class AppMode {
    public static int mode = 0;

    public static int getMode() {
        return mode;
    }
}

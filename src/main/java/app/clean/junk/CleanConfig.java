package app.clean.junk;

/**
 * Switches of the junk clean.
 */
public class CleanConfig {
    public static boolean debugEnabled = false;
}

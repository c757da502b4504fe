package app.daemon.config;

/**
 * One request to the remote config service: the action name, the numeric config keys asked
 * for, and the callback that gets the answer.
 */
public class ConfigAction {

    public final String action;
    public final int[] keys;
    public final FetchCallback callback;

    public ConfigAction(String action, int[] keys, FetchCallback callback) {
        this.action = action;
        this.keys = keys;
        this.callback = callback;
    }
}

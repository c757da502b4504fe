package app.remote.model;

/**
 * The configurations the remote setting service asks for (config_names) and keeps: the
 * notification frequency control ("freq_control", read by the notification interval config).
 */
public class RemoteKeys {

    public static final String[] keys = {"freq_control"};
}

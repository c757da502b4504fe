package app.settings.model;

/**
 * Fields shared by process and running-app models.
 */
public class ProcessBase {
    /**
     * app name
     */
    public String appLabel;
    /**
     * the archive name
     */
    public String packageName;

    /**
     * the  enabled state
     */
    public boolean isEnabled;
}

package app.remote.marker;

/**
 * Posted by the battery time estimator whenever its estimate may have changed.
 */
public class RemoteMarker {
}

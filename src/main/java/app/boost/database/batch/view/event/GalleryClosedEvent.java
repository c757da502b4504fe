package app.boost.database.batch.view.event;

/**
 * Posted when the intruder-photo gallery closes; the app lock reloads its locked set then.
 */
public class GalleryClosedEvent {
}

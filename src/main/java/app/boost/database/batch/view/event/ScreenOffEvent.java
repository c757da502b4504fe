package app.boost.database.batch.view.event;

/**
 * Posted on the bus when the screen goes off (ReceiverRegistrar); the app lock locks again then.
 */
public class ScreenOffEvent {
}

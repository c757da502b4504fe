package app.ad.model2;

/**
 * Posted on the default EventBus when the lock-screen result page comes to the front.
 */
public class ModelPlaceholder {
}

package screenlock.core;

/**
 * The event a lock-screen animation takes when back is pressed over it.
 */
public class LockScreenMarker {
}

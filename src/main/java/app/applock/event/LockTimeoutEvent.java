package app.applock.event;

/**
 * The unlock grace period setting changed; the unlock timer reads it again.
 */
public class LockTimeoutEvent {
}

package screenlock.core;

/**
 * The event a lock-screen page takes when the lock screen turns to another page.
 */
public class LockScreenBase {
}

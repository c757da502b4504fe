/*
 * Marker type without methods for locker views; DefaultHost is its empty class form, which
 * IntruderLocker extends.
 */
package app.overlay.locker;

public interface LockerHost {

    public class DefaultHost implements LockerHost {


    };
}

/*
 * Type constructed from an int count and a long timestamp.
 */
package app.boost.event;

public class TimedCount {
    public TimedCount(int count, long timestamp) {}
}

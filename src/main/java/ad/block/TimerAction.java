/*
 * The two commands a timer can receive: start or stop.
 */
package ad.block;

public enum TimerAction {
    START,
    STOP
}

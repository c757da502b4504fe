/*
 * Contract for an animation that can be started, stopped, reset and queried.
 */
package app.ui.flash;

public interface AnimationController {
    void start2();

    void stop();

    void reset();

    boolean isRunning();
}

package app.floatwindow.manager;

/**
 * Listener for the end of the expanded bar's closing animation.
 */
public interface FloatWindowEvents {
}

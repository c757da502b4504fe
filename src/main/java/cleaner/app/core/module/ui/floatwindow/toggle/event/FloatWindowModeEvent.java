package cleaner.app.core.module.ui.floatwindow.toggle.event;

/**
 * Posted when the memory floating-window mode turns on or off; subscribers read the current
 * state themselves.
 */
public class FloatWindowModeEvent {
}

package app.zboost.lib.core.ui.boost.loading.clean.event;

/**
 * Posted by LoaderLayer on the first frame after the loading scene hands over to the scan effect.
 */
public class ClearEvent {
}

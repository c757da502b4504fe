package app.forcestop.accessibility;

import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Recognises the pages of the force-stop flow in Settings and finds the buttons on them.
 */
public interface AccessibilityNodeFinder {

    boolean isAppDetailsPage(AccessibilityEvent event);

    boolean isForceStopAlert(AccessibilityEvent event);

    AccessibilityNodeInfo findAlertOkButton(AccessibilityNodeInfo root);

    AccessibilityNodeInfo findForceStopButton(AccessibilityNodeInfo root);
}

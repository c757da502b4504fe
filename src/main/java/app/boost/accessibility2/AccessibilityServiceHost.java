package app.boost.accessibility2;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * What the boost tasks ask of the accessibility service while they handle an event: nodes they
 * are done with are handed back to be recycled together once the event is handled.
 * BoostAccessibilityService's NodeCache is the host.
 */
public interface AccessibilityServiceHost {

    void recycleNode(AccessibilityNodeInfo node);

    void onEventHandled();

    void notifyEventHandled();
}

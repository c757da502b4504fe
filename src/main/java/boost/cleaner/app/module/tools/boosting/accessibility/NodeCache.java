package boost.cleaner.app.module.tools.boosting.accessibility;

import android.annotation.TargetApi;
import android.view.accessibility.AccessibilityNodeInfo;

import app.boost.accessibility2.AccessibilityServiceHost;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds nodes for one batch recycle. Keys compare by equals, so equal nodes are held only once.
 * It is the boost tasks' host: the nodes they hand back are recycled when the event is handled.
 */
public class NodeCache implements AccessibilityServiceHost {
    public final Map<AccessibilityNodeInfo, AccessibilityNodeInfo> nodes = new HashMap<>();

    public void add(AccessibilityNodeInfo node) {
        if (node != null) {
            AccessibilityNodeInfo held = this.nodes.get(node);
            if (held == null) {
                this.nodes.put(node, node);
            } else if (held != node) {
                node.recycle();
            }
        }
    }

    public void recycleAll() {
        recycleNodes(this.nodes);
        // Clearing after recycling keeps a later call from recycling the same nodes again.
        this.nodes.clear();
    }

    @TargetApi(14)
    public static void recycleNodes(Map<AccessibilityNodeInfo, AccessibilityNodeInfo> nodes) {
        if (nodes != null && nodes.size() != 0) {
            for (Map.Entry<AccessibilityNodeInfo, AccessibilityNodeInfo> entry : nodes.entrySet()) {
                entry.getValue().recycle();
            }
        }
    }

    @Override
    public void recycleNode(AccessibilityNodeInfo node) {
        add(node);
    }

    @Override
    public void onEventHandled() {
        recycleAll();
    }

    @Override
    public void notifyEventHandled() {
        recycleAll();
    }
}

package app.forcestop.accessibility;

import android.content.Context;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.List;

import app.boost.accessibility2.AccessibilityServiceHost;
import app.boost.accessibility2.AppStopKeywords;
import boost.cleaner.app.module.tools.boosting.accessibility.AccessibilityUtils;

/**
 * Finds the nodes of an app's Settings details page by the ids of AppStopKeywords, or by the
 * Settings texts its keys name (read from the Settings package, so they follow the phone's
 * language). Nodes looked at and not returned go back to the host to be recycled.
 */
public class AppDetailsNodeFinder implements AccessibilityNodeFinder {

    public static final String SETTINGS_PACKAGE = "com.android.settings";

    public final Context context;
    public final AccessibilityServiceHost host;
    public final List<String> forceStopTexts;
    public final List<String> okTexts;

    public AppDetailsNodeFinder(Context context, AccessibilityServiceHost host) {
        this.context = context;
        this.host = host;
        forceStopTexts = AccessibilityUtils.getResourceStrings(context, AppStopKeywords.forceStopTexts, SETTINGS_PACKAGE);
        okTexts = AccessibilityUtils.getResourceStrings(context, AppStopKeywords.okTexts, SETTINGS_PACKAGE);
    }

    @Override
    public boolean isAppDetailsPage(AccessibilityEvent event) {
        String className = String.valueOf(event.getClassName());
        return className.contains("InstalledAppDetails") || AppStopKeywords.settingsClassNames.contains(className);
    }

    @Override
    public boolean isForceStopAlert(AccessibilityEvent event) {
        return AppStopKeywords.alertClassNames.contains(String.valueOf(event.getClassName()));
    }

    @Override
    public AccessibilityNodeInfo findAlertOkButton(AccessibilityNodeInfo root) {
        return findNode(root, AppStopKeywords.alertButtonIds, okTexts);
    }

    @Override
    public AccessibilityNodeInfo findForceStopButton(AccessibilityNodeInfo root) {
        return findNode(root, AppStopKeywords.forceStopIds, forceStopTexts);
    }

    /**
     * The first node, depth first, whose view id is one of ids or whose text is one of texts.
     */
    public final AccessibilityNodeInfo findNode(AccessibilityNodeInfo node, List<String> ids, List<String> texts) {
        if (node == null) {
            return null;
        }
        String id = node.getViewIdResourceName();
        CharSequence text = node.getText();
        if ((id != null && ids.contains(id)) || (text != null && texts.contains(text.toString()))) {
            return node;
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            AccessibilityNodeInfo found = findNode(node.getChild(i), ids, texts);
            if (found != null) {
                host.recycleNode(node);
                return found;
            }
        }
        host.recycleNode(node);
        return null;
    }
}

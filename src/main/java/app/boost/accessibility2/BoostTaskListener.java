/*
 * Callbacks a boost task receives from the accessibility service: start, forwarded intents,
 * accessibility events and unbind.
 */
package app.boost.accessibility2;

import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

public interface BoostTaskListener {

    void start();

    void handleIntent(Intent intent);

    void handleEvent(AccessibilityEvent event);

    void onUnbind(Intent intent);
}

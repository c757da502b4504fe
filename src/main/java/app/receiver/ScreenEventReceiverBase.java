/*
 * Empty abstract BroadcastReceiver base that adds no behavior of its own.
 */
package app.receiver;

import android.content.BroadcastReceiver;

public abstract class ScreenEventReceiverBase extends BroadcastReceiver {
}

/*
 * Decides whether the notification box may be used by combining a remote boolean, read from the
 * launcher model's store, with a static feature flag.
 */
package app.booster.core.module.notification.box;

import app.boost.eventbus.model.NameHolder;
import app.boost.eventbus.model.TextHolder;
import app.launcher.runtime.LauncherModel;
import app.model.ItemSource;
import app.packages.flags.FeatureFlags;

public class NotificationBoxGate {

  /**
   * 本地设置未关闭通知栏功能(或无法读取)且功能开关打开时返回true
   */
  public static boolean isBoxAllowed() {
    // With no LauncherModel instance the server check counts as passed; otherwise an unread key
    // defaults to false and blocks the box.
    final boolean funcEnabledOnServer = LauncherModel.getInstance() == null
        || LauncherModel.getInstance().getNetworkMonitor().getBoolean("key_notification_function_visibility", false);
    return funcEnabledOnServer && FeatureFlags.isBoxAllowed;
  }

  public void onEventMainThread(NameHolder event) {
    itemSource.getItems(2);
    throw null;
  }

  public ItemSource itemSource;

  public void onEventMainThread(TextHolder event) {
  }
}

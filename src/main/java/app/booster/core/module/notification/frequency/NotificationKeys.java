/*
 * Maps the app's interval preference keys to the labels used in the remote frequency JSON, and
 * reads one label's value into a RemoteSettingBean.
 */
package app.booster.core.module.notification.frequency;

import app.remote.model.RemoteSettingBean;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationKeys {
  public static String keyToLabel(String key) {
    String label = "";
    // Null and unrecognised keys both yield an empty label.
    if (key == null) {
      return label;
    }
    switch (key) {
      case "key_notification_cpu_interval":
        label = "cpu";
        break;
      case "key_notification_ram_interval":
        label = "mem";
        break;
      case "key_notification_sdcard_interval":
        label = "space";
        break;
      case "key_notification_clean_interval":
        label = "trashScan";
        break;
    }
    return label;
  }

  // read setting by key
  public static RemoteSettingBean parseSetting(String jsonString, String key)
      throws JSONException {
    JSONObject json = new JSONObject(jsonString);
    // getString throws JSONException when the label is absent; getIntervalMillis catches it. The
    // value stays a string, and the caller parses it.
    String value = json.getString(keyToLabel(key));
    RemoteSettingBean setting = new RemoteSettingBean();
    setting.setName(key);
    setting.setValue(value);
    return setting;
  }
}

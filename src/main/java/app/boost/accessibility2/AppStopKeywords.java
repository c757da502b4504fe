/*
 * Static lookup tables of view ids, text names and class names for finding force-stop buttons,
 * alert dialogs and their OK buttons, and the disable, uninstall, factory-reset and clear-cache
 * controls in the system Settings screens. They are filled once in the static initializer and
 * exposed as public mutable lists, so any caller that adds to them changes them for all users.
 */
package app.boost.accessibility2;

import android.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

public class AppStopKeywords {
    public static final List<String> forceStopIds = new ArrayList<>();

    public static final List<String> forceStopTexts = new ArrayList<>();

    public static final List<String> alertButtonIds = new ArrayList<>();

    public static final List<String> okTexts = new ArrayList<>();

    public static final List<String> alertClassNames = new ArrayList<>();

    public static final List<String> disableTexts = new ArrayList<>();

    public static final List<String> uninstallTexts = new ArrayList<>();

    public static final List<String> factoryResetTexts = new ArrayList<>();

    public static final List<String> clearCacheTexts = new ArrayList<>();

    public static final List<String> settingsClassNames = new ArrayList<>();

    static {
        // Ids use the full package:id/name form, unlike the bare text names below.
        forceStopIds.add("com.android.settings:id/force_stop_button");
        forceStopIds.add("miui:id/v5_icon_menu_bar_primary_item");

        forceStopTexts.add("force_stop");

        forceStopTexts.add("common_force_stop");

        forceStopTexts.add("finish_application");

        // android:id/button1 is the platform id of an alert dialog's positive button.
        alertButtonIds.add("android:id/button1");

        okTexts.add("dlg_ok");

        okTexts.add("ok");

        // Uses the platform dialog class name, so framework dialogs match along with the two other
        // dialog classes listed next.
        alertClassNames.add(AlertDialog.class.getName());

        alertClassNames.add("com.htc.widget.HtcAlertDialog");

        alertClassNames.add("com.yulong.android.view.dialog.AlertDialog");

        clearCacheTexts.add("clear_cache_btn_text");

        // Holds a single Settings activity class name.
        settingsClassNames.add("com.android.settings.SubSettings");

        disableTexts.add("disable_text");

        uninstallTexts.add("uninstall_ok");

        factoryResetTexts.add("app_factory_reset");
    }
}

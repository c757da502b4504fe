/*
 * Base for the dialogs here. It keeps the owning Activity for string lookups, applies a dialog
 * theme and the outside-touch cancel flag, and lets subclasses size the window.
 */
package app.ui.dialog.select;

import com.alnolix.magictest.R;
import android.app.Activity;
import android.app.Dialog;

public abstract class BaseDialog2 extends Dialog {
    public Activity activity;

    public String getString(int stringResId) {
        return activity.getString(stringResId);
    }

    public BaseDialog2(Activity activity, boolean flag) {
        this(activity, R.style.BaseDialogTheme, flag);
    }

    public void setSize(int w, int h) {
        getWindow().setLayout(w, h);
    }

    public BaseDialog2(Activity activity, int themeResId, boolean flag) {
        super(activity, themeResId);
        this.activity = activity;
        setCanceledOnTouchOutside(flag);
    }
}

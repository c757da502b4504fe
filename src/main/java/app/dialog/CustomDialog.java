/*
 * Builds an AppCompat dialog from settings collected in a Params2 before the dialog exists, such
 * as its layout resource, its width and per-view click listeners. create() constructs the dialog
 * and has the params apply themselves through the dialog's DialogController. It then hands the
 * resulting view holder to that controller so findView can resolve child views.
 */
package app.dialog;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.View;

import com.ralrobex.wechat.R;
import app.dialog.DialogController.Params2;

public class CustomDialog extends AppCompatDialog {
    /**
     * Runs during field initialization, after the AppCompatDialog constructor, so getWindow()
     * already returns the window that apply later configures.
     */
    public DialogController controller = new DialogController(this, getWindow());
    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        public Params2 params;

        public Builder(Context context) {
            this(context, R.style.wx_PowerfulDialog);
        }

        public Builder(Context context, int theme) {
            params = new Params2(context, theme);
        }

        public Builder setLayoutRes(int layoutRes) {
            params.layoutRes = layoutRes;
            return this;
        }

        public Builder setWidth(int width) {
            params.width = width;
            return this;
        }

        public Builder setClickListener(int viewId, View.OnClickListener clickListener) {
            // Keyed by view id, so a second listener for the same id replaces the first.
            params.clickListeners.put(viewId, clickListener);
            return this;
        }

        /**
         * apply throws IllegalArgumentException when neither a layout resource nor
         * params.customView was set. The holder is bound only after apply, because apply is what
         * creates it.
         */
        public final CustomDialog create() {
            CustomDialog dialog = new CustomDialog(params.context, params.theme);
            // 将参数应用到dialog上
            params.apply(CustomDialog.getController(dialog));
            bindViewHolder(dialog, params.viewHolder);
            return dialog;
        }

        public CustomDialog build() {
            return create();
        }
    }

    public static DialogController getController(CustomDialog dialog) {
        return dialog.controller;
    }

    public static void bindViewHolder(CustomDialog dialog, DialogViewHolder viewHolder) {
        dialog.setViewHolder(viewHolder);
    }

    public final void setViewHolder(DialogViewHolder viewHolder) {
        if (controller != null)
            controller.setViewHolder(viewHolder);
    }

    public <T extends View> T findView(int viewId) {
        return controller.findView(viewId);
    }
}

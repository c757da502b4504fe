/*
 * Builds a themed Dialog from collected settings. Builder fills a DialogDelegate.Params2. create
 * then constructs the dialog, lets the params install the content and window attributes through
 * the dialog's delegate, and attaches the resulting ViewHolder. Later view lookups on the dialog
 * go through that delegate to the holder, so findView works only once the holder is attached.
 */
package app.ui.dialog2;

import com.alnolix.magictest.R;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.view.View;

public class CustomDialog extends Dialog {

    public DialogDelegate delegate;
    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The delegate is built in the constructor with this dialog's window, so it exists before
        // the builder applies any settings through getDelegate.
        this.delegate = new DialogDelegate(this,getWindow());
    }
    public static DialogDelegate getDelegate(CustomDialog customDialog) {
        return customDialog.delegate;
    }

    public static void attachViewHolder(CustomDialog dialog, ViewHolder viewHolder) {
        dialog.setViewHolder(viewHolder);
    }
    public final void setViewHolder(ViewHolder viewHolder) {
        if(delegate!=null){
            delegate.setViewHolder(viewHolder);
        }
    }
    /**
     * Delegates to DialogDelegate.getView, which dereferences the attached holder; the cast to T
     * is unchecked, so a wrong type fails at the caller.
     */
    public <T extends  View  > T findView(@IdRes int viewId){
        return delegate.getView(viewId);
    }

    public static class Builder {

        public DialogDelegate.Params2 params;

        public Builder(Context context) {
            // Without an explicit theme the dialog uses R.style.CustomDialogTheme.
            this(context, R.style.CustomDialogTheme);
        }

        public Builder(Context context, int themeResId) {
            params = new DialogDelegate.Params2(context, themeResId);
        }

        public Builder setLayoutId(@LayoutRes int layoutId){
            params.layoutId = layoutId;
            return this;
        }
        public Builder setWidth(int width){
            params.width = width;
            return this;
        }

        public Builder setGravity(int gravity){
            params.gravity = gravity;
            return this;
        }
        public Builder setOnClickListener(@IdRes int viewId,View.OnClickListener onClickListener){
            params.clickListeners.put(viewId,onClickListener);
            return this;
        }

        /**
         * Order matters: apply is what creates params.contentViewHolder, so attaching before apply
         * would attach null.
         */
        public final CustomDialog create(){
            CustomDialog dialog = new CustomDialog(params.context,params.themeResId);
            params.apply(CustomDialog.getDelegate(dialog));
            CustomDialog.attachViewHolder(dialog,params.contentViewHolder);
            return dialog;
        }

        public CustomDialog build() {
            // Same result as create; both return a new dialog on each call.
            return create();
        }

        public Builder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }
    }
}

/*
 * Pairs a dialog with its window and view holder, and holds the settings object that configures
 * them. Params2 collects the content source, listeners, per-view values and window attributes.
 * apply builds the content holder from them, sets it as the dialog's content, then pushes every
 * stored value into the dialog, its views and its window.
 */
package app.ui.dialog2;

import com.alnolix.magictest.R;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import lib.common.ui.util.DensityUtil;

public  class DialogDelegate {
    public CustomDialog dialog;
    public Window window;
    public ViewHolder viewHolder;

    public DialogDelegate(CustomDialog dialog, Window window) {
        this.dialog = dialog;
        this.window = window;
    }

    public void setViewHolder(ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    public   <T extends  View> T getView(int viewId) {
       return   viewHolder.findView(viewId) ;
    }

    public static class Params2{
        public Context context;
        /**
         * A layoutId of 0 means no layout resource, and apply then falls back to contentView.
         */
        public int themeResId,layoutId = 0;
        public int gravity = Gravity.CENTER,bottomMargin  = DensityUtil.dp2px(context,0);
        public View contentView;
        public ViewHolder contentViewHolder;
        /**
         * width and height go into the window's layout params, so ViewGroup.LayoutParams constants
         * such as WRAP_CONTENT work as well as pixel sizes.
         */
        public int width,height,windowAnimations;
        public boolean cancelable ;
        //texts
        public SparseArray<CharSequence> texts = new SparseArray<>();
        //click listener
        public SparseArray<View.OnClickListener> clickListeners = new SparseArray<>();
        /**
         * These maps are keyed by view id; storing the same id twice keeps only the last value.
         */
        public SparseArray<Integer> imageResources = new SparseArray<>();
        public SparseArray<Drawable> imageDrawables = new SparseArray<>();
        public SparseArray<Integer> visibilities = new SparseArray<>();
        public DialogInterface.OnCancelListener cancelListener;
        public DialogInterface.OnDismissListener dismissListener;
        public DialogInterface.OnKeyListener keyListener;
        public Params2(Context context, int themeResId) {
            // results unused; the context field is not yet set here
            DensityUtil.dp2px(this.context, 0.0F);
            DensityUtil.dp2px(this.context, 0.0F);
            DensityUtil.dp2px(this.context, 0.0F);
            this.context = context;
            this.themeResId = themeResId;
            // Defaults are a wrap-content window, the DialogWindowAnim animation and a cancelable
            // dialog.
            this.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.windowAnimations = R.style.DialogWindowAnim;
            this.cancelable = true;
        }

        public void apply(DialogDelegate dialogDelegate){
            // A layout resource takes priority. contentView is used only when layoutId is 0, and
            // with neither set apply throws IllegalArgumentException.
            if(layoutId != 0){
                contentViewHolder = new ViewHolder(context,layoutId);
            }else {
                if(contentView == null){
                    throw  new IllegalArgumentException("dialog布局不能为null,请设置setContentView方法");
                }
                contentViewHolder = new ViewHolder(contentView);
            }
            dialogDelegate.dialog.setContentView(contentViewHolder.getRootView());
            // contentView is overwritten with the holder's root, so after apply it refers to the
            // view actually shown.
            contentView = contentViewHolder.getRootView();
            // The root's layout params are cast to MarginLayoutParams so the bottom margin can be
            // set, then written back.
            ViewGroup.MarginLayoutParams vlp = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
            vlp.bottomMargin = bottomMargin;
            contentView.setLayoutParams(vlp);

            dialogDelegate.dialog.setCancelable(cancelable);
            // The single cancelable flag drives both back-key cancelling and cancelling by
            // touching outside.
            dialogDelegate.dialog.setCanceledOnTouchOutside(cancelable);
            dialogDelegate.dialog.setOnCancelListener(cancelListener);
            dialogDelegate.dialog.setOnDismissListener(dismissListener);
            dialogDelegate.dialog.setOnKeyListener(keyListener);
            // Per-view values are applied in this order. If an id has both an image resource and a
            // drawable, the drawable loop runs later and wins. Ids absent from the layout are
            // skipped by the holder.
            for (int i = 0 ; i<texts.size(); i++){
                contentViewHolder.setText3(texts.keyAt(i),texts.valueAt(i));
            }
            for (int i = 0 ; i<clickListeners.size(); i++){
                contentViewHolder.setOnClickListener(clickListeners.keyAt(i),clickListeners.valueAt(i));
            }
            for (int i = 0 ; i<imageResources.size(); i++){
                contentViewHolder.setImageResource3(imageResources.keyAt(i),imageResources.valueAt(i));
            }
            for (int i = 0 ; i<imageDrawables.size(); i++){
                contentViewHolder.setImageDrawable3(imageDrawables.keyAt(i),imageDrawables.valueAt(i));
            }
            for (int i = 0 ; i<visibilities.size(); i++){
                contentViewHolder.setVisibility(visibilities.keyAt(i),visibilities.valueAt(i));
            }
            dialogDelegate.window.setGravity(gravity);
            dialogDelegate.window.setWindowAnimations(windowAnimations);
            // Width and height are written into the window's current attributes and set back, so
            // the window's other attributes stay as they were.
            WindowManager.LayoutParams lp = dialogDelegate.window.getAttributes();
            lp.width = width;
            lp.height = height;
            dialogDelegate.window.setAttributes(lp);
        }
    }
}

/*
 * Holds a dialog, its window and its view holder, while Params2 gathers every setting before the
 * dialog is built. Params2.apply turns those settings into a view holder and installs its view as
 * the dialog content. It then wires the cancel, dismiss and key listeners and pushes texts,
 * listeners, images and visibilities onto child views by id. Finally it sizes and positions the
 * window. findView delegates to the view holder, which exists only once
 * CustomDialog.Builder.create has bound it after apply.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ralrobex.wechat.R;
import lib.common.ui.util.DensityUtil;

public class DialogController {
    public CustomDialog dialog;
    public Window window;
    public DialogViewHolder viewHolder;

    /**
     * Defaults are centered, wrap-content width and height, cancelable, the bottom animation
     * style, and empty per-id maps that apply walks in key order.
     */
    public static class Params2 {
        public Context context;
        public int layoutRes = 0;
        public int gravity;
        public int width;
        public int height;
        public int animations;
        public boolean cancelable;
        public DialogInterface.OnKeyListener onKeyListener;
        public DialogInterface.OnCancelListener onCancelListener;
        public DialogInterface.OnDismissListener onDismissListener;
        public SparseArray<CharSequence> texts;
        public SparseArray<View.OnClickListener> clickListeners;
        public SparseArray<Integer> imageResources;
        public SparseArray<Drawable> drawables;
        public SparseArray<Integer> visibilities;
        public View customView;
        public int bottomMargin;
        public DialogViewHolder viewHolder;
        public int theme;

        public Params2(Context context, int theme) {
            gravity = Gravity.CENTER;
            // this.context is not assigned yet at this point
            bottomMargin = DensityUtil.dp2px(this.context, 12.0F);
            DensityUtil.dp2px(this.context, 16.0F);
            DensityUtil.dp2px(this.context, 16.0F);
            DensityUtil.dp2px(this.context, 0.0F);
            width = ViewGroup.LayoutParams.WRAP_CONTENT;
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
            animations = R.style.DialogBottomAnim;
            cancelable = true;
            texts = new SparseArray<>();
            clickListeners = new SparseArray<>();
            imageResources = new SparseArray<>();
            drawables = new SparseArray<>();
            visibilities = new SparseArray<>();
            this.context = context;
            this.theme = theme;
        }

        public void apply(DialogController controller) {
            // A layout resource takes precedence over customView; with neither set, the dialog
            // cannot be built and apply throws.
            if (layoutRes != 0) {
                viewHolder = new DialogViewHolder(context, layoutRes);
            } else {
                if (customView != null) {
                    viewHolder = new DialogViewHolder(customView);
                } else {
                    throw new IllegalArgumentException("dialog布局不能为null,请设置setContentView方法");
                }
            }
            controller.dialog.setContentView(viewHolder.getView());
            // customView is replaced by the holder's view, so the margin below lands on whatever
            // was actually installed, including an inflated layout.
            customView = viewHolder.getView();
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) customView.getLayoutParams();
            lp.bottomMargin = bottomMargin;
            customView.setLayoutParams(lp);
            // One flag drives both back-key cancellation and outside-touch cancellation, so the
            // two cannot differ through these params.
            controller.dialog.setCancelable(cancelable);
            controller.dialog.setCanceledOnTouchOutside(cancelable);
            controller.dialog.setOnCancelListener(onCancelListener);
            controller.dialog.setOnDismissListener(onDismissListener);
            controller.dialog.setOnKeyListener(onKeyListener);

            // 设置文本
            for (int i = 0; i < texts.size(); i++) {
                viewHolder.setText2(texts.keyAt(i), texts.valueAt(i));
            }
            // 设置点击事件
            for (int i = 0; i < clickListeners.size(); i++) {
                viewHolder.setOnClickListener(clickListeners.keyAt(i), clickListeners.valueAt(i));
            }
            //设置图片资源
            for (int i = 0; i < imageResources.size(); i++) {
                viewHolder.setImageResource2(imageResources.keyAt(i), imageResources.valueAt(i));
            }
            //设置图片
            for (int i = 0; i < drawables.size(); i++) {
                viewHolder.setImageDrawable2(drawables.keyAt(i), drawables.valueAt(i));
            }
            //设置是否可见
            for (int i = 0; i < visibilities.size(); i++) {
                viewHolder.setVisibility(visibilities.keyAt(i), visibilities.valueAt(i));
            }
            controller.window.setGravity(gravity);
            controller.window.setWindowAnimations(animations);
            // The window attributes are read, changed and written back. Width and height hold
            // WRAP_CONTENT by default, or the pixel width set through the builder.
            WindowManager.LayoutParams params = controller.window.getAttributes();
            params.width = width;
            params.height = height;
            controller.window.setAttributes(params);
        }
    }

    public DialogController(CustomDialog dialog, Window window) {
        this.dialog = dialog;
        this.window = window;
    }

    /**
     * Requires setViewHolder to have run; until CustomDialog.Builder.create binds the holder,
     * viewHolder is null.
     */
    public <T extends View> T findView(int resId) {
        return viewHolder.findView(resId);
    }

    public void setViewHolder(DialogViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }
}

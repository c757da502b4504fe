/*
 * Shows a view as an overlay window through WindowManager, the way a toast appears, and removes it
 * after a set delay. The constructor builds the shared layout params: full width, 180 dp high
 * while useFixedHeight is set, and pinned to the bottom centre. show() detaches any current view,
 * builds a default TextView only when no view was supplied, adds the view, and posts hideRunnable
 * for duration milliseconds. hide() and removeViewNow() take the view out again and cancel the
 * pending runnable, and the optional callback hears of each show and each actual removal.
 */
package app.ui.toast;

import android.graphics.PixelFormat;
import android.graphics.Color;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.ad.util.DisplayUtils;

public class CustomToast {
    private Context context;
    /**
     * Delay in milliseconds before hideRunnable runs; left at 0, the view is removed on the next
     * pass of the handler's message queue.
     */
    private int duration = 0;
    /**
     * One fixed Runnable instance, so removeCallbacks can cancel exactly the hide that show()
     * posted.
     */
    private final Runnable hideRunnable = new Runnable() {
        public void run() {
            CustomToast.this.hide();
        }
    };
    /**
     * Created on the first show() with the no-argument constructor, so it posts to the Looper of
     * the thread that first calls show().
     */
    private Handler      handler;
    private View         view;
    private CustomToast.ToastCallback callback;
    private WindowManager.LayoutParams params;
    private String       text                = "";
    private boolean      useFixedHeight      = true;
    private int windowAnimations = android.R.style.Animation_Toast;
    private WindowManager windowManager;

    public CustomToast(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        this.initLayoutParams();
    }

    @SuppressLint("NewApi")
    private View createView() {
        TextView textView = new TextView(this.context);
        textView.setText(this.text);
        textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        textView.setFocusable(false);
        textView.setClickable(false);
        textView.setFocusableInTouchMode(false);
        textView.setTextColor(Color.WHITE);
        // The frame is the platform toast drawable; setBackground exists only from API 16, hence
        // the version branch below.
        Drawable drawable = this.context.getResources().getDrawable(android.R.drawable.toast_frame);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            textView.setBackgroundDrawable(drawable);
        } else {
            textView.setBackground(drawable);
        }

        return textView;
    }

    private void initLayoutParams() {
        this.params = new WindowManager.LayoutParams();
        this.params.alpha = 1.0F;
        this.params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Called after params exists, since updateHeight writes into this.params.
        this.updateHeight();
        this.params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // FLAG_NOT_TOUCH_MODAL lets touches outside the window reach the windows behind it, while
        // touches inside still go to the view.
        this.params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        this.params.format = PixelFormat.TRANSLUCENT;
        this.params.type = WindowManager.LayoutParams.TYPE_PHONE;
        this.params.windowAnimations = this.windowAnimations;
    }

    private void updateHeight() {
        // 180 dp is converted to pixels through DisplayUtils, so the pixel height depends on
        // screen density.
        if (this.useFixedHeight) {
            this.params.height = DisplayUtils.dpToPx(180.0F);
        } else {
            this.params.height = WindowManager.LayoutParams.MATCH_PARENT;
        }

    }

    public void hide() {
        this.removeViewNow();
        this.handler.removeCallbacks(this.hideRunnable);
    }

    public void removeViewNow() {
        // A parent is present only while the view is attached to a window, so a second call, or a
        // call on a view never added, removes nothing and fires no onHide.
        if (this.view != null && this.view.getParent() != null) {
            this.windowManager.removeView(this.view);
            this.handler.removeCallbacks(this.hideRunnable);
            if (this.callback != null) {
                this.callback.onHide();
            }

        }
    }

    public void show() {
        // Clearing first keeps repeated show() calls from adding the same view twice and cancels
        // the earlier hide, so each show gets its full duration.
        this.removeViewNow();
        if (this.view == null) {
            this.view = this.createView();
        }

        // The params object is read when the view is added, so changes made through getParams() or
        // setWindowAnimations() take effect from the next show().
        this.windowManager.addView(this.view, this.params);
        if (this.handler == null) {
            this.handler = new Handler();
        }

        this.handler.postDelayed(this.hideRunnable, this.duration);
        if (this.callback != null) {
            this.callback.onShow();
        }

    }

    public CustomToast setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public CustomToast setView(View view) {
        // Replacing the view detaches the old one first; otherwise it would stay on screen with
        // nothing left to remove it. Passing the same view keeps it showing.
        if (this.view != view) {
            this.removeViewNow();
        }
        this.view = view;
        return this;
    }

    public CustomToast setWindowAnimations(int windowAnimations) {
        this.windowAnimations = windowAnimations;
        // params already exists from the constructor, so the new animation is written into it
        // directly.
        this.params.windowAnimations = this.windowAnimations;
        return this;
    }

    public WindowManager.LayoutParams getParams() {
        return this.params;
    }

    public void setParams(WindowManager.LayoutParams params) {
        this.params = params;
    }

    /**
     * onShow runs after the view is added and its hide is scheduled; onHide runs only when
     * removeViewNow actually detached a view.
     */
    public interface ToastCallback {
        void onHide();

        void onShow();
    }
}

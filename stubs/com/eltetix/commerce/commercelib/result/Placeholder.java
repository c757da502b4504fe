// Stand-in for the commerce ad SDK (com.eltetix.commerce), which no registry serves.
package com.eltetix.commerce.commercelib.result;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eltetix.commerce.adhelper.evnet.AdClickEvent;
import com.eltetix.commerce.adhelper.evnet.AdImpressionEvent;

import org.greenrobot.eventbus.EventBus;

/** The plain placeholder ads the stand-in shows in place of network ads, and the events they post. */
final class Placeholder {
    private Placeholder() {
    }

    /** An ad view: a grey box with a text; reports its first time on screen and each click. */
    static FrameLayout view(Context context, final int slot, String text) {
        FrameLayout frame = new FrameLayout(context);
        TextView label = label(context, text);
        label.setMinHeight((int) (80 * context.getResources().getDisplayMetrics().density));
        label.setBackgroundColor(Color.LTGRAY);
        frame.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        frame.setOnClickListener(v -> post(new AdClickEvent(slot)));
        frame.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                post(new AdImpressionEvent(slot));
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return frame;
    }

    /**
     * Shows an ad over the activity (full screen for videos) with a close button; onClosed runs when it
     * is closed, by that button or by Back.
     */
    static void show(Activity activity, final int slot, String text, boolean fullScreen, Runnable onClosed) {
        final Dialog dialog = fullScreen
                ? new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen) : new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout frame = new FrameLayout(activity);
        TextView label = label(activity, text);
        label.setTextColor(Color.WHITE);
        label.setBackgroundColor(Color.DKGRAY);
        label.setMinHeight((int) (200 * activity.getResources().getDisplayMetrics().density));
        label.setOnClickListener(v -> post(new AdClickEvent(slot)));
        frame.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = label(activity, "关闭");
        close.setTextColor(Color.WHITE);
        close.setOnClickListener(v -> dialog.dismiss());
        frame.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        dialog.setContentView(frame);
        dialog.setOnDismissListener(d -> onClosed.run());
        dialog.show();
        post(new AdImpressionEvent(slot));
    }

    static void detach(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    private static TextView label(Context context, String text) {
        TextView label = new TextView(context);
        label.setText(text);
        label.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        label.setPadding(padding, padding, padding, padding);
        return label;
    }
}

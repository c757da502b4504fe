/*
 * A title bar view whose right icon opens a drop-down menu with two entries. One entry closes the
 * popup and finishes the hosting activity. The other shows a confirmation text dialog; on confirm
 * it records that ads are closed, unregisters the user-present receiver of RecommendTrigger and
 * finishes the activity. The popup is built on the first tap and reused after that. The activity
 * is looked up from the stored context each time an action runs.
 */
package com.alnolix.magictest.clean.function.recommendpicturead.view;

import app.ads.data.AdPrefs;
import app.ads.data.RecommendTrigger;
import app.ui.dialog.select.ConfirmDialog;
import app.ui.dialog.select.TextDialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import org.litepal.R;

public class RecommendADTitle extends RelativeLayout implements View.OnClickListener {

    /**
     * Kept from the constructor; used to inflate the menu, read strings and find the hosting
     * activity.
     */
    public Context context;
    public View moreView;
    /**
     * Null until the first showMenuPopup call, then reused for every later tap.
     */
    public PopupWindow popupWindow;


    public RecommendADTitle(Context context) {
        this(context, null);
    }

    /**
     * Returns the context itself if it is an Activity, otherwise the base context of a wrapper
     * (unwrapping one level only), otherwise null; callers skip their activity work on null.
     */
    private Activity getActivity() {
        Activity activity;
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else if (context instanceof ContextWrapper) {
            activity = (Activity) ((ContextWrapper) context).getBaseContext();
        } else {
            activity = null;
        }
        return activity;
    }

    public RecommendADTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        ImageView backImageView = findViewById(R.id.iv_left);
        moreView = findViewById(R.id.iv_right);
        moreView.setOnClickListener(this);
    }

    public void showMenuPopup(View anchor) {
        // Building the popup only once keeps its content view and listeners; later calls go
        // straight to showing it at the anchor.
        if (popupWindow == null) {
            View menuView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_menu_popup_down_left, null);
            int width = ViewGroup.LayoutParams.WRAP_CONTENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            popupWindow = new PopupWindow(width, height);
            // Focusable and outside-touchable together with a background drawable let a touch
            // outside the popup dismiss it.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setContentView(menuView);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });

            // finishActivity goes through dismissAndFinish, which also closes the popup before the
            // activity ends.
            View faceGroup = menuView.findViewById(R.id.layout_menu_face);
            faceGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     finishActivity(RecommendADTitle.this);
                }
            });

            View kernelGroup = menuView.findViewById(R.id.layout_menu_kernel);
            kernelGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is closed first so it is not left open behind the agreement
                    // dialog.
                    dismissPopup();
                    showAgreement(RecommendADTitle.this);
                }
            });
        }

        // Offsets of 0,0 place the popup's top-left corner at the anchor's bottom-left corner.
        popupWindow.showAsDropDown(anchor, 0, 0);
    }

    public void dismissPopup() {
        // The checks make calls before the popup exists, or while it is hidden, do nothing, so
        // dismissAndFinish can call this unconditionally.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right:
                showMenuPopup(v);
                break;
        }
    }


    /**
     * Static entry points that the anonymous listeners call with the outer view.
     */
    public static void showAgreement(RecommendADTitle title) {
        title.showAgreementDialog();
    }

    public static void finishActivity(RecommendADTitle title) {
        title.dismissAndFinish();
    }

    /**
     * Closes the popup before finishing; if no activity can be found, only the popup closes.
     */
    public final void dismissAndFinish() {
        dismissPopup();
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * With no resolvable activity, no dialog is shown.
     */
    public final void showAgreementDialog() {
        Activity activity = getActivity();
        if (activity != null) {
            TextDialog textDialog = new TextDialog(activity, true);
            textDialog.setTitleRes(R.string.advanced_perm_dialog_title);
            textDialog.setFirstText(context.getString(R.string.advanced_perm_dialog_content));
            textDialog.setDismissListener(new ConfirmDialog.DismissListener() {
                @Override
                public void onResult(boolean isConfirm) {
                    // Cancelling only closes the dialog; all three steps below run only on
                    // confirm, in order, and finishing comes last.
                    if (!isConfirm) {
                        return;
                    }
                    AdPrefs.setAdClosed(true);
                    RecommendTrigger.getInstance().unregisterUserPresentReceiver();
                    finishActivity(RecommendADTitle.this);
                }
            });
            textDialog.showDialog();
        }
    }
}

/*
 * A title bar whose parts come from an inflated layout. onFinishInflate finds the title text, the
 * back and extra buttons, the bar, the status view and the shadow view. It then applies the back
 * icon tint, the bar colour, a theme-dependent status view and the StatusBarUtil adjustments. The
 * setters change only those child views, so they must not run before inflation finishes. Clicks on
 * the back and extra buttons arrive in onClick and go to the two optional listeners.
 * setBackgroundResource is redirected to the bar instead of this frame.
 */
package com.alnolix.magictest.clean.common.ui;

import app.launcher.runtime.LauncherModel;
import app.packages.StatusBarUtil;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnolix.magictest.R;
import com.alnolix.magictest.clean.application.ZBoostApplication;

public class CommonTitle extends FrameLayout implements View.OnClickListener {
    public TextView titleText;
    public View backButton;
    public View extraButton;
    public ImageView backIcon;
    public ImageView extraIcon;
    public OnBackClickListener backListener;
    public OnExtraClickListener extraListener;
    public View shadowView;
    public View statusView;
    public View titleBar;

    public CommonTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getTitleView() {
        return titleText;
    }

    public void setTitleColor(int color) {
        titleText.setTextColor(color);
        // The back icon is tinted with the same colour as the title text.
        backIcon.setColorFilter(color);
    }

    public void setBackIcon(int id) {
        backIcon.setImageResource(id);
    }

    @Override
    public void setBackgroundResource (int id) {
        // Only the bar gets the resource; the frame itself keeps its own background.
        titleBar.setBackgroundResource(id);
    }

    public void setColorFilter(int color) {
        backIcon.setColorFilter(color);
    }

    public void setTitleName(int id) {
        // Resolves the string through the application's manager context, not this view's context.
        setTitleName(ZBoostApplication.getManagerContext().getString(id));
    }

    public void hideTitleAnimated() {
        // The title disappears at once. Only the back icon animates, fading in from alpha 0 to 1
        // over 1000 ms, and fillAfter keeps the end state.
        titleText.setVisibility(GONE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setFillAfter(true);
        backIcon.startAnimation(alphaAnimation);
    }

    public void setTitleName(String titleText) {
        this.titleText.setText(titleText);
    }

    public void setExtraBtn(int drawableId) {
        // the extra button becomes visible once an icon is set
        extraButton.setVisibility(VISIBLE);
        extraIcon.setImageResource(drawableId);
    }

    public void setExtraBtnAlpha(int alpha) {
        // Takes an ImageView alpha from 0 to 255.
        extraIcon.setAlpha(alpha);
    }

    public void setExtraColorFilter(int color, PorterDuff.Mode mode) {
        extraIcon.setColorFilter(color, mode);
    }
    public void setExtraBtnEnabled(boolean enabled) {
        extraButton.setEnabled(enabled);
    }

    public void setBackIconVisible(boolean visible) {
        // Uses INVISIBLE rather than GONE, so the icon keeps its space and the layout does not
        // shift.
        backIcon.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void hideTopBars() {
        // Both are hidden with INVISIBLE, so they still take up their space.
        titleBar.setVisibility(INVISIBLE);
        statusView.setVisibility(INVISIBLE);
    }

    public void setExtraVisibility(int visibility) {
        // setVisibility is called only when the value actually changes.
        if (extraButton.getVisibility() != visibility) {
            extraButton.setVisibility(visibility);
        }
    }

    public void hideExtraButton() {
        extraButton.setVisibility(GONE);
    }

    @Override public void onClick(View v) {
        // If the back listener handles the click, the method returns. Otherwise the view is also
        // compared with the extra button.
        if (v.equals(backButton)) {
            if (backListener != null) {
                backListener.onBackClick();
                return;
            }
        }

        if (v.equals(extraButton)) {
            if (extraListener != null) {
                extraListener.onExtraClick();
            }
        }
    }

    @Override public void onFinishInflate() {
        super.onFinishInflate();

        titleText = (TextView) findViewById(R.id.title_text);
        backIcon = (ImageView) findViewById(R.id.title_back_icon);
        // Default back icon tint; setTitleColor and setColorFilter can replace it later.
        backIcon.setColorFilter(Color.parseColor("#00AFFF"));

        backButton = findViewById(R.id.title_back_button);
        extraIcon = (ImageView) findViewById(R.id.extra_icon);
        extraButton = findViewById(R.id.extra_button);

        backButton.setOnClickListener(this);
        extraButton.setOnClickListener(this);
        titleBar = findViewById(R.id.title_bar);
        statusView = findViewById(R.id.content_status);
        shadowView = findViewById(R.id.title_bar_shadow);

        // In the layout editor this block is skipped, so the launcher model is not queried there.
        if (!isInEditMode()) {
            String theme = LauncherModel.getInstance().getTaskManager().getThemeName();

            titleBar.setBackgroundColor(getResources().getColor(R.color.common_title_bar_bg));
            // The classic and new themes leave the status view as the layout set it. Only the
            // simple theme makes it visible, and any other name also leaves it unchanged.
            if (theme.equals("com.alnolix.magictest.clean.internal.classic")
                || theme.equals("com.alnolix.magictest.clean.internal.new")) {
                // the status view is left as it is for these themes
            } else if(theme.equals("com.alnolix.magictest.clean.internal.simple")) {
                statusView.setVisibility(VISIBLE);
            }
        }

        if (!isInEditMode()) {
            // Runs after all the lookups, so shadowView is already set. It is skipped in the
            // layout editor.
            StatusBarUtil.addMarginTop(shadowView);
            StatusBarUtil.addHeight(this);
        }
    }

    public void setOnBackListener(OnBackClickListener backListener) {
        this.backListener = backListener;
    }

    public void setOnExtraListener(OnExtraClickListener extraListener) {
        this.extraListener = extraListener;
    }

    public interface OnBackClickListener {
        void onBackClick();
    }

    public interface OnExtraClickListener {
        void onExtraClick();
    }
}

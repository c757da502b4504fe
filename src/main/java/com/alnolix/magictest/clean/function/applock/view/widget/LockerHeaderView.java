/*
 * Header strip of the app-lock screen. After inflation it finds its child views by id, and callers
 * then set the locked app's icon and title, fade them together, and choose which title and mode
 * indicators show. setHeaderState shows or hides the title, picks a mode indicator through
 * setModeVisible, then collapses or restores the icon frame depending on whether anything else is
 * still visible. The hide animation reports back to this view so the overlay is removed when it
 * ends.
 */
package com.alnolix.magictest.clean.function.applock.view.widget;

import app.boost.database.batch.view.icon.IconProviderHolder;
import com.alnolix.magictest.clean.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

@SuppressLint("NewApi")
public class LockerHeaderView extends RelativeLayout implements View.OnClickListener, Animation.AnimationListener {
    public ImageView appIcon;
    public TextView appTitle;
    public View graphicModeView;
    public View numberModeView;
    public View overlayView;
    public View titleView;

    public Animation showAnimation;
    public Animation hideAnimation;
    public ImageView appIconFrame;

    public LockerHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both animations pivot on the view's top-right corner (x at 100% of its width, y at 0),
        // so the view grows out of, or shrinks into, that corner over 80 ms.
        showAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        showAnimation.setInterpolator(new AccelerateInterpolator());
        showAnimation.setDuration(80);
        hideAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        hideAnimation.setInterpolator(new AccelerateInterpolator());
        // Only the hide animation has this view as its listener; onAnimationEnd uses it to remove
        // the overlay, and the show animation ends without a callback.
        hideAnimation.setAnimationListener(this);
        hideAnimation.setDuration(80);

        IconProviderHolder.getInstance().getProvider();
    }

    public ImageView getAppIcon() {
        return appIcon;
    }

    public TextView getAppTitle() {
        return appTitle;
    }

    public float getContentAlpha() {
        // The icon's alpha stands for the whole content because setContentAlpha gives the icon and
        // title the same value; with no icon view this returns 0.
        if (appIcon != null) {
            return appIcon.getAlpha();
        }
        return 0;
    }

    public void onAnimationEnd(Animation animation) {
        if (animation == hideAnimation) {
            overlayView.setVisibility(View.GONE);
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onClick(View v) {
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Any id missing from the inflated layout leaves its field null; the icon and title
        // setters check for null, but setHeaderState and setModeVisible do not.
        appIconFrame = (ImageView) findViewById(R.id.locker_header_icon_frame);
        appIcon = (ImageView) findViewById(R.id.locker_header_app_icon);
        appTitle = (TextView) findViewById(R.id.locker_header_app_title);
        titleView = findViewById(R.id.locker_header_title);
        numberModeView = findViewById(R.id.locker_header_number_mode);
        graphicModeView = findViewById(R.id.locker_header_graphic_mode);
        overlayView = findViewById(R.id.locker_header_overlay);
    }

    public void setAppIcon(Drawable icon) {
        if (appIcon == null) {
            return;
        }
        appIcon.setImageDrawable(icon);

    }

    public void setAppTitle(String title) {
        if (appTitle == null) {
            return;
        }
        appTitle.setText(title);
    }

    public void setContentAlpha(float alpha) {
        if (appIcon != null) {
            appIcon.setAlpha(alpha);
        }
        if (appTitle != null) {
            appTitle.setAlpha(alpha);
        }
    }

    public void setHeaderState(boolean showTitle, boolean isGraphic, boolean hide) {
        if (showTitle)
            titleView.setVisibility(View.VISIBLE);
        else
            titleView.setVisibility(View.GONE);

        setModeVisible(isGraphic);

        // With hide false, both mode indicators are hidden again right after setModeVisible, so a
        // mode indicator stays visible only when hide is true.
        if (!hide) {
            numberModeView.setVisibility(View.GONE);
            graphicModeView.setVisibility(View.GONE);
        }
        overlayView.setVisibility(View.GONE);

        // Example: showTitle false and hide false leave the title, number and graphic views all
        // GONE, so the frame becomes INVISIBLE with width 0; INVISIBLE alone would still reserve
        // its space.
        if (titleView.getVisibility() == View.GONE && numberModeView.getVisibility() == View.GONE && graphicModeView.getVisibility() == View.GONE) {
            appIconFrame.setVisibility(View.INVISIBLE);
            ViewGroup.LayoutParams layoutParams = appIconFrame.getLayoutParams();
            layoutParams.width = 0;
            appIconFrame.setLayoutParams(layoutParams);
        } else {
            appIconFrame.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = appIconFrame.getLayoutParams();
            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.locker_header_frame_width);
            appIconFrame.setLayoutParams(layoutParams);
        }
    }

    public void setModeVisible(boolean isGraphic) {
        // After this call exactly one mode view is visible: number mode when isGraphic is false,
        // graphic mode when it is true.
        if (!isGraphic) {
            numberModeView.setVisibility(View.VISIBLE);
            graphicModeView.setVisibility(View.GONE);
        } else {
            numberModeView.setVisibility(View.GONE);
            graphicModeView.setVisibility(View.VISIBLE);
        }
    }

    public void setOnLockerHeaderItemClickListener(OnHeaderItemClickListener l) {
    }

    public static interface OnHeaderItemClickListener {
        void onHeaderItemClick(boolean locked);
    }
}

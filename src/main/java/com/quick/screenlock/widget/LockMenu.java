/*
 * A menu panel whose item clicks hide it and then, after a delay, call the matching
 * PerformListener method. On API 21 and above, hiding runs a 400 ms circular reveal that shrinks
 * to nothing and sets GONE when it ends; older versions set GONE at once. onSizeChanged keeps
 * revealRadius at the view's diagonal. revealAnimator holds the running animation, so hide ignores
 * calls made while it plays. onFinishInflate wires the four item views to this listener, so the
 * layout needs all four ids.
 */
package com.quick.screenlock.widget;

import screenlock.core.storage.WorkerHandlers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.LinearLayout;

import androidx.launch.act.all.LockScreenActivity;

import com.quick.screenlock.R;

public class LockMenu extends LinearLayout implements View.OnClickListener {

    public interface PerformListener {
        public void onExit();

        public void onFeedback();


        public void onWallpaperChange();

        public void onWeatherSetting();
    }

    public LockMenu(Context context) {
        super(context);

    }

    public LockMenu(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public LockMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @TargetApi(21)
    public LockMenu(Context context, AttributeSet attrs, int defStyleAttr,
                    int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

    }



    /**
     * Diagonal length of the view and the starting radius of the hide animation; it is 0 until the
     * first size change.
     */
    public int revealRadius;

    /**
     * Set when the hide animation starts and kept afterwards. isAnimating checks isRunning, so a
     * finished animator no longer blocks hide.
     */
    public Animator revealAnimator;

    /**
     * is menu visible
     */
    public boolean isMenuVisible() {
        return getVisibility() == VISIBLE;
    }

    /**
     * is menu animating
     */
    public boolean isAnimating() {
        return revealAnimator != null && revealAnimator.isRunning();
    }

    public void hide() {

        if (isAnimating())
            return;

        // Only a VISIBLE menu is hidden; calls while it is INVISIBLE or GONE do nothing.
        if (getVisibility() == VISIBLE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The circle is centred at the top-left corner when isEnabled() returns true,
                // otherwise at the top-right. It shrinks from the diagonal radius to 0, so it
                // starts out covering the whole view.
                Animator revealAnim =
                        ViewAnimationUtils.createCircularReveal(LockMenu.this, LockScreenActivity.isEnabled() ? 0 : getMeasuredWidth() , 0,
                                revealRadius,0);
                revealAnim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        revealAnimator = animation;
                    }
                });
                revealAnim.setDuration(400);
                revealAnim.start();
            } else {
                setVisibility(GONE);
            }
        }
    }

    @Override
    public void onClick(final View v) {
        // Hiding starts before the listener check, so a click hides the menu even when no listener
        // is set.
        hide();


        if(performListener == null){
            return;
        }

        // The 500 ms delay is longer than the 400 ms hide animation, so on API 21 and above the
        // action normally runs after the menu is gone. Any id other than exit, wallpaper and
        // weather falls through to onFeedback, including the feedback item.
        WorkerHandlers.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (v.getId() == R.id.locker_menu_tv_exit) {
                    performListener.onExit();
                }  else if (v.getId() == R.id.locker_menu_tv_wallpaper_change) {
                    performListener.onWallpaperChange();
                } else if (v.getId() == R.id.locker_menu_tv_weather_setting) {
                    performListener.onWeatherSetting();
                } else {
                    performListener.onFeedback();
                }
            }
        }, 500);

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        findViewById(R.id.locker_menu_tv_exit).setOnClickListener(this);
        findViewById(R.id.locker_menu_tv_feedback).setOnClickListener(this);
        findViewById(R.id.locker_menu_tv_wallpaper_change).setOnClickListener(this);
        findViewById(R.id.locker_menu_tv_weather_setting).setOnClickListener(this);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For example, a 300 by 400 px menu gives a radius of 500, the distance from a top corner
        // to the opposite bottom corner.
        revealRadius = (int) Math.sqrt(Math.pow(w, 2) + Math.pow(h, 2));
    }

    public PerformListener performListener;


    /**
     * The delayed action reads performListener when it runs, not at click time.
     */
    public void setLockMenuPerformListener(PerformListener listener) {
        this.performListener = listener;
    }
}

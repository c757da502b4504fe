/*
 * Shows PIN progress as four dot images, each showing one of three drawables from the shared icon
 * provider. setFilledCount shows the filled drawable on the first count dots and the unfilled one
 * on the rest, and showErrorDots puts the error drawable on all of them. playSlideAnimation slides
 * and fades the row out to the left, then back in from the right. onFinishInflate builds the dot
 * list and loads the drawables, so the other methods depend on it having run.
 */
package com.alnolix.magictest.clean.function.applock.view.widget.number;

import com.alnolix.magictest.R;
import app.boost.database.batch.view.icon.IconProviderHolder;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class LockerNumberPasswordSelector extends RelativeLayout {

    /**
     * Dots in id order 1 to 4; setFilledCount fills from the front of this list.
     */
    public List<ImageView> dots;
    public Drawable errorDrawable;
    public Drawable filledDrawable;
    /**
     * Pixels the row moves in playSlideAnimation; it is 0 until a caller sets this public field,
     * and at 0 only the fades are visible.
     */
    public int slideDistance;
    public Drawable unfilledDrawable;

    public LockerNumberPasswordSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadDrawables() {
        this.unfilledDrawable = IconProviderHolder.getInstance().getProvider().getNewIcon();
        this.filledDrawable = IconProviderHolder.getInstance().getProvider().getSearchIcon();
        this.errorDrawable = IconProviderHolder.getInstance().getProvider().getSelectedIcon();
    }

    public void playSlideAnimation() {
        // Moves left by slideDistance over 500 ms, accelerating with factor 3.
        ObjectAnimator slideOut = ObjectAnimator.ofFloat(this, "translationX", new float[]{0.0F, -slideDistance});
        slideOut.setInterpolator(new AccelerateInterpolator(3.0F));
        slideOut.setDuration(500L);
        slideOut.addListener(new Animator.AnimatorListener() {
            public void onAnimationCancel(Animator animator) {
            }

            public void onAnimationEnd(Animator animator) {
                // The dots reset only when the slide-out ends, while the row is invisible; a
                // cancelled animation resets nothing.
                setFilledCount(0);
            }

            public void onAnimationRepeat(Animator animator) {
            }

            public void onAnimationStart(Animator animator) {
            }
        });
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(this, "alpha", new float[]{1.0F, 0.0F});
        fadeOut.setInterpolator(new AccelerateInterpolator(3.0F));
        fadeOut.setDuration(500L);
        // Starts at +slideDistance, so the row enters from the right, decelerating over 350 ms.
        ObjectAnimator slideIn = ObjectAnimator.ofFloat(this, "translationX", new float[]{this.slideDistance, 0.0F});
        slideIn.setInterpolator(new DecelerateInterpolator(3.0F));
        slideIn.setDuration(350L);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(this, "alpha", new float[]{0.0F, 1.0F});
        fadeIn.setInterpolator(new DecelerateInterpolator(3.0F));
        fadeIn.setDuration(350L);
        AnimatorSet animatorSet = new AnimatorSet();
        // Fade-out and slide-out run together for 500 ms, then fade-in and slide-in run together
        // for 350 ms, 850 ms in all.
        animatorSet.play(fadeOut).with(slideOut);
        animatorSet.play(fadeIn).after(slideOut);
        animatorSet.play(slideIn).after(slideOut);
        animatorSet.start();
    }

    public void showErrorDots() {
        for (int i = 0; i < this.dots.size(); ++i) {
            ImageView dot = dots.get(i);
            dot.setImageDrawable(errorDrawable);
        }
    }

    public void onFinishInflate() {
        super.onFinishInflate();
        this.dots = new ArrayList<ImageView>();
        dots.add((ImageView) findViewById(R.id.locker_number_dot_1));
        dots.add((ImageView) findViewById(R.id.locker_number_dot_2));
        dots.add((ImageView) findViewById(R.id.locker_number_dot_3));
        dots.add((ImageView) findViewById(R.id.locker_number_dot_4));
        loadDrawables();
        // Starts with every dot unfilled.
        setFilledCount(0);
    }

    public void setFilledCount(int count) {
        for (int i = 0; i < dots.size(); ++i) {
            ImageView dot = dots.get(i);
            // Count 2 fills dots 0 and 1 and leaves 2 and 3 unfilled; 0 or less clears all four,
            // and more than 4 fills all four.
            if (i < count)
                dot.setImageDrawable(filledDrawable);
            else
                dot.setImageDrawable(unfilledDrawable);
        }
    }
}

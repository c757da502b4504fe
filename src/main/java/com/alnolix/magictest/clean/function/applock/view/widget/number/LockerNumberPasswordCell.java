/*
 * One keypad key made of a background image and an icon image, found on inflation, plus a value,
 * two icons and a listener supplied by setup. A click passes the value to the listener and, when
 * animated, plays a 300 ms scale-up on the icon; the animation's start and end callbacks swap to
 * the pressed icon and back. Without animation, a touch listener makes the same swap from raw
 * touch events. setup must follow onFinishInflate, since it writes to the image views looked up
 * there.
 */
package com.alnolix.magictest.clean.function.applock.view.widget.number;

import com.alnolix.magictest.R;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class LockerNumberPasswordCell extends RelativeLayout implements
        View.OnClickListener, Animation.AnimationListener {
    public ImageView backgroundView;
    public boolean animated;
    public OnCellClickListener listener;
    public Drawable normalDrawable;
    public Drawable pressedDrawable;
    public int value;
    public ImageView iconView;
    /**
     * Scales from 0 to 1 on both axes around the centre: pivot type 1 is relative to the view
     * itself, and 0.5 is its middle.
     */
    public Animation pressAnimation = new ScaleAnimation(0.0F, 1.0F, 0.0F,
            1.0F, 1, 0.5F, 1, 0.5F);

    public LockerNumberPasswordCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cell listens to its own animation so that the start and end callbacks swap the
        // icons.
        this.pressAnimation.setAnimationListener(this);
        this.pressAnimation.setDuration(300L);
    }

    public int getValue() {
        return value;
    }

    /**
     * The touch listener also calls this directly with null, so the argument must not be used.
     */
    public void onAnimationEnd(Animation animation) {
        iconView.setImageDrawable(normalDrawable);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
        // Also called with null from the touch listener on ACTION_DOWN.
        iconView.setImageDrawable(pressedDrawable);
    }

    public void onClick(View view) {
        if (listener != null) {
            // The listener is called before any animation starts, so the value is delivered
            // whether or not animation is on.
            listener.onCellClick(value);
        }
        if (animated) {
            iconView.startAnimation(pressAnimation);
        }
    }

    public void onFinishInflate() {
        super.onFinishInflate();
        backgroundView = (ImageView) findViewById(R.id.locker_number_cell_background);
        iconView = (ImageView) findViewById(R.id.locker_number_cell_icon);
        setOnClickListener(this);
        setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                // Without animation, touch events set the icon directly. Down shows the
                // pressed icon, while up, cancel and outside restore the normal one.
                if (!LockerNumberPasswordCell.this.animated) {
                    switch (event.getAction()) {
                        default:
                            break;
                        case MotionEvent.ACTION_DOWN:
                            LockerNumberPasswordCell.this.onAnimationStart(null);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_OUTSIDE:
                            LockerNumberPasswordCell.this.onAnimationEnd(null);
                            break;
                    }
                }
                // Returning false leaves the event unconsumed, so normal click handling still
                // fires onClick.
                return false;
            }
        });
    }

    /**
     * The keypad's clearPin uses this; if an animation is running, its end callback sets the
     * normal icon again anyway.
     */
    public void restoreNormalIcon() {
        iconView.setImageDrawable(normalDrawable);
    }

    /**
     * background is set on backgroundView once; normalIcon shows at once and after each press, and
     * activeIcon shows while pressed.
     */
    public void setup(OnCellClickListener listener, Drawable background, Drawable normalIcon, Drawable activeIcon, int value, boolean animated) {
        this.value = value;
        this.normalDrawable = normalIcon;
        this.pressedDrawable = activeIcon;
        this.animated = animated;
        this.listener = listener;

        backgroundView.setImageDrawable(background);
        iconView.setImageDrawable(normalIcon);
    }

    public interface OnCellClickListener {
        void onCellClick(int value);
    }
}

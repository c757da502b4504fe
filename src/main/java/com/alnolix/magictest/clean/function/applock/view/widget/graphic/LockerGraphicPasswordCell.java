/*
 * An image cell of the pattern grid that shows one of three drawables according to its status and
 * carries the value it adds to the pattern text.
 */
package com.alnolix.magictest.clean.function.applock.view.widget.graphic;

import app.boost.database.batch.view.icon.IconProviderHolder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

public class LockerGraphicPasswordCell extends ImageView {
    public Animation checkAnimation;
    public Drawable checkedDrawable;
    public Drawable errorDrawable;
    public Drawable normalDrawable;
    public String value;
    public ViewStatus status;

    public LockerGraphicPasswordCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Scales to 1.5x about the centre for 100 ms, then reverses once, so the pulse lasts 200
        // ms and ends at normal size.
        checkAnimation = new ScaleAnimation(1.0F, 1.5F, 1.0F, 1.5F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        checkAnimation.setRepeatMode(Animation.REVERSE);
        checkAnimation.setRepeatCount(1);
        checkAnimation.setDuration(100L);
    }

    public void bind(Drawable normalDrawable, Drawable checkedDrawable, Drawable errorDrawable,
                     String value) {
        this.normalDrawable = normalDrawable;
        this.errorDrawable = errorDrawable;
        this.checkedDrawable = checkedDrawable;

        this.value = value;
        // status starts as null, so the first bind always shows the normal drawable.
        setViewStatus(ViewStatus.NOMARL);
    }

    public String getValue() {
        return value;
    }

    public boolean isChecked() {
        // A cell in ERROR counts as not checked.
        return (this.status == ViewStatus.CHECKED);
    }

    public void setViewStatus(ViewStatus state) {
        // Setting the current status again does nothing, so a cell that stays CHECKED does not
        // replay its pulse.
        if (state == status) {
            return;
        }

        status = state;
        if (state == ViewStatus.NOMARL) {
            setImageDrawable(normalDrawable);
        } else if (state == ViewStatus.CHECKED) {
            setImageDrawable(checkedDrawable);
            // The pulse plays only when the icon provider reports that animation is enabled.
            if (IconProviderHolder.getInstance().getProvider().isAnimated()) {

                startAnimation(checkAnimation);

            }

        } else if (state == ViewStatus.ERROR) {
            setImageDrawable(errorDrawable);
        }
    }

    public enum ViewStatus {
        NOMARL, CHECKED, ERROR
    }

}

/*
 * Image view that can play a repeating scale animation loaded from a resource. Playing it is
 * opt-in through setAnim, so playAnimation does nothing until the flag is true.
 */
package com.alnolix.magictest.widget;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.alnolix.magictest.R;

public final class ScratchImageView extends AppCompatImageView {
    public boolean anim;

    public ScratchImageView(Context context) {
        super(context);
    }

    public ScratchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScratchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void setAnim(boolean anim) {
        this.anim = anim;
    }

    /**
     * Each call loads a fresh animator and starts it on this view, so calling it again starts
     * another animator without stopping earlier ones.
     */
    public final void playAnimation() {
        if (this.anim) {
            Animator animator = AnimatorInflater.loadAnimator(this.getContext()
                    , R.animator.scales_repeat);
            animator.setTarget(this);
            animator.start();
        }
    }
}

/*
 * A FrameLayout that shows a coin and four sparkle images with looping alpha animations. initView
 * inflates view_router and stores the image views. show makes them visible and starts one
 * AnimatorSet, and hide makes them invisible and ends it. The set is built lazily by
 * AnimatorSetFactory on the first show, from the image views stored at that moment, so initView
 * must run before show or hide.
 */
package com.alnolix.magictest.ui.view;

import com.alnolix.magictest.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 路由视图，带金币及闪烁图标的透明度动画
 */

public final class RouterView extends FrameLayout {

    /**
     * Computed once on first getValue, so every later show or hide drives the same AnimatorSet and
     * the same target views.
     */
    public final Lazy mAnimatorSet = LazyKt.lazy(new RouterView.AnimatorSetFactory(this));

    public View mView;

    public ImageView ivSparkle1;

    public ImageView ivSparkle2;

    public ImageView ivSparkle3;

    public ImageView ivSparkle4;

    public ImageView ivCoin;

    private AnimatorSet getMAnimatorSet() {
        return (AnimatorSet) mAnimatorSet.getValue();
    }

    // 懒加载创建金币与四个闪烁图标的循环透明度动画
    public static final class AnimatorSetFactory extends Lambda<AnimatorSet> implements Function0<AnimatorSet> {
        public final RouterView routerView;

        @Override
        public final AnimatorSet invoke() {
            // Collects five infinitely repeating ObjectAnimators on the view's alpha: one for the
            // coin and one for each sparkle. They are then played together.
            AnimatorSet animatorSet = new AnimatorSet();
            List animatorList = (List) (new ArrayList());

            // The coin pulses from alpha 1 down to 0.5 and back. Over 1200 ms it reaches 0.5 at
            // 0.42 × 1200 = 504 ms, returns to 1 at 0.83 × 1200 = 996 ms, and holds 1 until the
            // cycle ends.
            Keyframe coinKeyframe1 = Keyframe.ofFloat(0.0F, 1.0F);
            Intrinsics.checkExpressionValueIsNotNull(coinKeyframe1, "Keyframe.ofFloat(0f, 1f)");
            Keyframe coinKeyframe2 = Keyframe.ofFloat(0.42F, 0.5F);
            Intrinsics.checkExpressionValueIsNotNull(coinKeyframe2, "Keyframe.ofFloat(0.42f, 0.5f)");
            Keyframe coinKeyframe3 = Keyframe.ofFloat(0.83F, 1.0F);
            Intrinsics.checkExpressionValueIsNotNull(coinKeyframe3, "Keyframe.ofFloat(0.83f, 1f)");

            PropertyValuesHolder holder1 = PropertyValuesHolder.ofKeyframe(
                    "alpha",
                    new Keyframe[]{coinKeyframe1, coinKeyframe2, coinKeyframe3});
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(RouterView.getCoin(routerView), holder1);
            Intrinsics.checkExpressionValueIsNotNull(animator, "ObjectAnimator.ofPropert…sHolder(mIvCoin, holder1)");
            // The coin cycle is 1200 ms while the sparkles use 1300 ms, so the two drift against
            // each other and line up again only every 15600 ms (13 coin cycles, 12 sparkle
            // cycles).
            animator.setDuration(1200L);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animatorList.add(animator);

            // Sparkle 1 fades in from 0 to 1 by fraction 0.08 (104 ms of 1300), holds until 0.23
            // (299 ms) and fades out by 0.31 (403 ms).
            Keyframe sparkle1Keyframe1 = Keyframe.ofFloat(0.0F, 0.0F);
            Intrinsics.checkExpressionValueIsNotNull(sparkle1Keyframe1, "Keyframe.ofFloat(0f, 0f)");
            Keyframe sparkle1Keyframe2 = Keyframe.ofFloat(0.08F, 1.0F);
            Intrinsics.checkExpressionValueIsNotNull(sparkle1Keyframe2, "Keyframe.ofFloat(0.08f, 1f)");
            Keyframe sparkle1Keyframe3 = Keyframe.ofFloat(0.23F, 1.0F);
            Intrinsics.checkExpressionValueIsNotNull(sparkle1Keyframe3, "Keyframe.ofFloat(0.23f, 1f)");
            Keyframe sparkle1Keyframe4 = Keyframe.ofFloat(0.31F, 0.0F);
            Intrinsics.checkExpressionValueIsNotNull(sparkle1Keyframe4, "Keyframe.ofFloat(0.31f, 0f)");

            PropertyValuesHolder holder2 = PropertyValuesHolder.ofKeyframe(
                    "alpha",
                    new Keyframe[]{sparkle1Keyframe1,
                            sparkle1Keyframe2,
                            sparkle1Keyframe3,
                            sparkle1Keyframe4});
            animator = ObjectAnimator.ofPropertyValuesHolder(RouterView.getSparkle1(routerView), holder2);
            Intrinsics.checkExpressionValueIsNotNull(animator, "ObjectAnimator.ofPropert…luesHolder(mIv1, holder2)");
            // All four sparkles share this 1300 ms duration and infinite repeat. Their keyframe
            // windows keep a fixed stagger because the whole set starts together.
            animator.setDuration(1300);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animatorList.add(animator);

            // Sparkle 2 uses the window 0.23–0.54, which begins exactly where sparkle 1 starts
            // fading out, so one sparkle brightens as the previous one dims.
            Keyframe sparkle2Keyframe1 = Keyframe.ofFloat(0.23F, 0.0F);
            Intrinsics.checkExpressionValueIsNotNull(sparkle2Keyframe1, "Keyframe.ofFloat(0.23f, 0f)");
            Keyframe sparkle2Keyframe2 = Keyframe.ofFloat(0.31F, 1.0F);
            Intrinsics.checkExpressionValueIsNotNull(sparkle2Keyframe2, "Keyframe.ofFloat(0.31f, 1f)");
            Keyframe sparkle2Keyframe3 = Keyframe.ofFloat(0.46F, 1.0F);
            Intrinsics.checkExpressionValueIsNotNull(sparkle2Keyframe3, "Keyframe.ofFloat(0.46f, 1f)");
            Keyframe sparkle2Keyframe4 = Keyframe.ofFloat(0.54F, 0.0F);
            Intrinsics.checkExpressionValueIsNotNull(sparkle2Keyframe4, "Keyframe.ofFloat(0.54f, 0f)");

            PropertyValuesHolder holder3 = PropertyValuesHolder.ofKeyframe(
                    "alpha",
                    new Keyframe[]{sparkle2Keyframe1,
                            sparkle2Keyframe2,
                            sparkle2Keyframe3,
                            sparkle2Keyframe4});
            animator = ObjectAnimator.ofPropertyValuesHolder(RouterView.getSparkle2(routerView), holder3);
            Intrinsics.checkExpressionValueIsNotNull(animator, "ObjectAnimator.ofPropert…luesHolder(mIv2, holder3)");
            animator.setDuration(1300);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animatorList.add(animator);

            // Sparkle 3 shifts the same 0.08/0.15/0.08 shape to 0.46–0.77, again overlapping the
            // fade-out of sparkle 2.
            Keyframe keyframe1 = Keyframe.ofFloat(0.46F, 0.0F);
            Intrinsics.checkExpressionValueIsNotNull(keyframe1, "Keyframe.ofFloat(0.46f, 0f)");
            Keyframe keyframe2 = Keyframe.ofFloat(0.54F, 1.0F);
            Intrinsics.checkExpressionValueIsNotNull(keyframe2, "Keyframe.ofFloat(0.54f, 1f)");
            Keyframe keyframe3 = Keyframe.ofFloat(0.69F, 1.0F);
            Intrinsics.checkExpressionValueIsNotNull(keyframe3, "Keyframe.ofFloat(0.69f, 1f)");
            Keyframe keyframe4 = Keyframe.ofFloat(0.77F, 0.0F);
            Intrinsics.checkExpressionValueIsNotNull(keyframe4, "Keyframe.ofFloat(0.77f, 0f)");

            PropertyValuesHolder holder = PropertyValuesHolder.ofKeyframe(
                    "alpha",
                    new Keyframe[]{keyframe1, keyframe2, keyframe3, keyframe4});
            animator = ObjectAnimator.ofPropertyValuesHolder(getSparkle3(routerView), holder);
            Intrinsics.checkExpressionValueIsNotNull(animator, "ObjectAnimator.ofPropert…luesHolder(mIv3, holder4)");
            animator.setDuration(1300);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animatorList.add(animator);

            // The keyframe variables are reused for sparkle 4, whose window 0.69–1.0 ends exactly
            // at the end of the cycle. The four windows then chain across the full 1300 ms.
            keyframe1 = Keyframe.ofFloat(0.69F, 0.0F);
            Intrinsics.checkExpressionValueIsNotNull(keyframe1, "Keyframe.ofFloat(0.69f, 0f)");
            keyframe2 = Keyframe.ofFloat(0.77F, 1.0F);
            Intrinsics.checkExpressionValueIsNotNull(keyframe2, "Keyframe.ofFloat(0.77f, 1f)");
            keyframe3 = Keyframe.ofFloat(0.92F, 1.0F);
            Intrinsics.checkExpressionValueIsNotNull(keyframe3, "Keyframe.ofFloat(0.92f, 1f)");
            keyframe4 = Keyframe.ofFloat(1.0F, 0.0F);
            Intrinsics.checkExpressionValueIsNotNull(keyframe4, "Keyframe.ofFloat(1f, 0f)");
            holder = PropertyValuesHolder.ofKeyframe(
                    "alpha",
                    new Keyframe[]{keyframe1, keyframe2, keyframe3, keyframe4});
            animator = ObjectAnimator.ofPropertyValuesHolder(getSparkle4(routerView), holder);
            Intrinsics.checkExpressionValueIsNotNull(animator, "ObjectAnimator.ofPropert…luesHolder(mIv4, holder5)");
            animator.setDuration(1300);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animatorList.add(animator);

            // playTogether starts all five animators at the same moment. That shared start is what
            // keeps the sparkle stagger fixed.
            animatorSet.playTogether((Collection) animatorList);
            return animatorSet;
        }


        public AnimatorSetFactory(RouterView view) {
            super(0);
            this.routerView = view;
        }
    }

    public RouterView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView();
    }

    public RouterView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    /**
     * This constructor skips initView, so every image field stays null and show, hide and the
     * static getters throw until initView is called.
     */
    public RouterView(Context context) {
        super(context);
    }

    /**
     * Each static getter returns its image view or throws an uninitialized-property exception. The
     * factory reaches the views through these getters, so a missing initView fails when the set is
     * built.
     */
    public static final ImageView getSparkle1(RouterView view) {
        ImageView imageView = view.ivSparkle1;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mIv1");
        }
        return imageView;
    }

    public static final ImageView getSparkle2(RouterView view) {
        ImageView imageView = view.ivSparkle2;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mIv2");
        }
        return imageView;
    }

    public static final ImageView getSparkle4(RouterView view) {
        ImageView imageView = view.ivSparkle4;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mIv4");
        }
        return imageView;
    }

    public static final ImageView getSparkle3(RouterView view) {
        ImageView imageView = view.ivSparkle3;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mIv3");
        }
        return imageView;
    }

    public static final ImageView getCoin(RouterView view) {
        ImageView imageView = view.ivCoin;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mIvCoin");
        }
        return imageView;
    }

    public final View getMView() {
        View view = mView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mView");
        }
        return view;
    }

    public final void setMView(View view) {
        mView = view;
    }

    /**
     * Inflates view_router into this layout and looks up the coin and four sparkle views by id. A
     * repeat call replaces the fields, but an AnimatorSet already built keeps targeting the views
     * it captured first.
     */
    public final void initView() {
        View view = inflate(getContext(), R.layout.view_router, this);

        mView = view;
        View view1;

        view1 = mView.findViewById(R.id.ivBg);
        ImageView ivBg = (ImageView) view1;

        view1 = mView.findViewById(R.id.iv1);
        ivSparkle1 = (ImageView) view1;

        view1 = mView.findViewById(R.id.iv2);
        ivSparkle2 = (ImageView) view1;

        view1 = mView.findViewById(R.id.iv3);
        ivSparkle3 = (ImageView) view1;

        view1 = mView.findViewById(R.id.iv4);
        ivSparkle4 = (ImageView) view1;

        view1 = mView.findViewById(R.id.ivCoin);
        ivCoin = (ImageView) view1;
    }


    /**
     * Each view is checked and made visible before the animation starts, so the first rendered
     * frame already shows the animated images.
     */
    public final void show() {
        ImageView tmp = ivCoin;
        if (tmp == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mIvCoin");
        }
        tmp.setVisibility(View.VISIBLE);
        tmp = ivSparkle1;
        if (tmp == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mIv1");
        }
        tmp.setVisibility(View.VISIBLE);
        tmp = ivSparkle2;
        if (tmp == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mIv2");
        }
        tmp.setVisibility(View.VISIBLE);
        tmp = ivSparkle3;
        if (tmp == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mIv3");
        }
        tmp.setVisibility(View.VISIBLE);
        tmp = ivSparkle4;
        if (tmp == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mIv4");
        }
        tmp.setVisibility(View.VISIBLE);
        // The first call builds the AnimatorSet from the current fields. Later calls restart that
        // same set.
        getMAnimatorSet().start();
    }


    /**
     * Mirrors show: it sets the same five views to INVISIBLE, so they keep their layout space, and
     * then stops the set.
     */
    public final void hide() {
        ImageView imgView = ivCoin;
        if (imgView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mIvCoin");
        }
        imgView.setVisibility(View.INVISIBLE);
        imgView = ivSparkle1;
        if (imgView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mIv1");
        }
        imgView.setVisibility(View.INVISIBLE);
        imgView = ivSparkle2;
        if (imgView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mIv2");
        }
        imgView.setVisibility(View.INVISIBLE);
        imgView = ivSparkle3;
        if (imgView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mIv3");
        }
        imgView.setVisibility(View.INVISIBLE);

        imgView = ivSparkle4;
        if (imgView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mIv4");
        }
        imgView.setVisibility(View.INVISIBLE);
        // end() stops the set after the views are hidden, so the jump to the animators' end values
        // is not seen. On the first call it also builds the set through the lazy value.
        getMAnimatorSet().end();
    }
}

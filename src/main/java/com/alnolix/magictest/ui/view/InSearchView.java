/*
 * A FrameLayout that inflates a layout with one ImageView and plays a looping four-frame animation
 * in it while searching. initView inflates the layout, looks up the ImageView and then reads the
 * lazy mAnimationDrawable, which runs FrameAnimationFactory once. The factory builds the
 * AnimationDrawable and attaches it to that ImageView. initView therefore has to assign ivInSearch
 * before it touches the lazy value, or getIvInSearch throws.
 */
package com.alnolix.magictest.ui.view;

import com.alnolix.magictest.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 搜索中帧动画视图
 */

public final class InSearchView extends FrameLayout {

    public View mView;
    public ImageView ivInSearch;

    private AnimationDrawable getMAnimationDrawable() {
        return (AnimationDrawable) mAnimationDrawable.getValue();
    }

    /**
     * Built on first getValue by FrameAnimationFactory and cached, so later reads return the same
     * drawable that is already attached to ivInSearch.
     */
    public final Lazy mAnimationDrawable =
            LazyKt.lazy(new FrameAnimationFactory(this));

    // 懒加载创建四帧循环动画，并设置到 ivInSearch 上
    public static final class FrameAnimationFactory extends Lambda<AnimationDrawable> implements Function0<AnimationDrawable> {
        public final InSearchView searchView;

        @Override
        public final AnimationDrawable invoke() {
            AnimationDrawable animationDrawable = new AnimationDrawable();
            // Looping rather than one-shot: four frames at 300 ms each give a 1200 ms cycle that
            // repeats until stopped.
            animationDrawable.setOneShot(false);

            Drawable frame1 = ContextCompat.getDrawable(this.searchView.getContext(), R.drawable.ic_home_wifilist_searching_1);
            // A missing drawable aborts with a NullPointerException here rather than adding a null
            // frame. The same check guards each of the four frames.
            if (frame1 == null) {
                Intrinsics.throwNpe();
            }
            animationDrawable.addFrame(frame1, 300);
            Drawable frame2 = ContextCompat.getDrawable(this.searchView.getContext(), R.drawable.ic_home_wifilist_searching_2);
            if (frame2 == null) {
                Intrinsics.throwNpe();
            }
            animationDrawable.addFrame(frame2, 300);
            Drawable frame3 = ContextCompat.getDrawable(this.searchView.getContext(), R.drawable.ic_home_wifilist_searching_3);
            if (frame3 == null) {
                Intrinsics.throwNpe();
            }
            animationDrawable.addFrame(frame3, 300);
            Drawable dr = ContextCompat.getDrawable(this.searchView.getContext(), R.drawable.ic_home_wifilist_searching_4);
            if (dr == null) {
                Intrinsics.throwNpe();
            }
            animationDrawable.addFrame(dr, 300);
            // The drawable is attached here as a side effect of the lazy initialisation, so the
            // first read of mAnimationDrawable also sets the image.
            getIvInSearch(searchView).setImageDrawable(animationDrawable);
            return animationDrawable;
        }

        public FrameAnimationFactory(InSearchView view) {
            super(0);
            this.searchView = view;
        }
    }

    public InSearchView(Context context, AttributeSet attributeSet, int defStyleAttr) {

        super(context, attributeSet, defStyleAttr);
        initView();

    }

    public InSearchView(Context context, AttributeSet attributeSet) {

        super(context, attributeSet);
        initView();

    }

    /**
     * Unlike the other two constructors this one does not call initView, so mView and ivInSearch
     * stay null and their getters throw until initView is called.
     */
    public InSearchView(Context context) {
        super(context);

    }

    /**
     * Throws an uninitialized-property exception instead of returning null when initView has not
     * yet run.
     */
    public static final ImageView getIvInSearch(InSearchView view) {
        ImageView imageView = view.ivInSearch;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mIvInSearch");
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
     * Inflates view_in_search into this layout and starts the animation at once. Each call
     * inflates another copy, but the lazy drawable is built only on the first call.
     */
    public final void initView() {
        View view = inflate(getContext(), R.layout.view_in_search, this);

        mView = view;
        View view1 = mView.findViewById(R.id.ivInSearch);
        ivInSearch = (ImageView) view1;
        getMAnimationDrawable().start();
    }
}

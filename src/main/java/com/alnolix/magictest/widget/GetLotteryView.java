/*
 * A frame that inflates a lottery-card layout and switches it between a coin-cost prompt, a video
 * prompt and a revealed number. Child views are found through getChildView, which caches
 * findViewById results by id. The animator field holds the zoom animation on the number
 * background. Each prompt method cancels the current animator before loading and starting a new
 * one, and showNumber cancels it once the number is set. The number text uses a typeface loaded
 * from assets in the constructor.
 */
package com.alnolix.magictest.widget;

import app.clean.scan.AppExtensionsKt;

import kotlin.jvm.internal.Intrinsics;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.graphics.Typeface;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alnolix.magictest.R;

import java.util.HashMap;

public final class GetLotteryView extends FrameLayout {
    public Animator animator;
    public Typeface typeface;

    public final Animator getAnimator() {
        return this.animator;
    }

    public final void setAnimator(Animator animator) {
        this.animator = animator;
    }

    public final Typeface getTypeface() {
        return this.typeface;
    }

    public final void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }
    public GetLotteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With a null root, the inflated layout's own root layout parameters are dropped, and
        // addView gives it FrameLayout's defaults instead.
        this.addView(LayoutInflater.from(this.getContext()).inflate(R.layout.item_get_lottery, null));
        Context viewContext = this.getContext();
        Intrinsics.checkExpressionValueIsNotNull(viewContext, "getContext()");
        this.typeface = Typeface.createFromAsset(viewContext.getAssets(), "Oswald-Medium.ttf");
        TextView numberView = (AppCompatTextView) this.getChildView(R.id.tv_number);
        Intrinsics.checkExpressionValueIsNotNull(numberView, "tv_number");
        numberView.setTypeface(this.typeface);
    }

    /** A number just won: the prompt fades out. */
    public final void showNumber(String number) {
        // Uses the animated fade by default.
        showNumber(number, true);
    }

    public final void showNumber(String number, boolean animate) {
        Intrinsics.checkParameterIsNotNull(number, "number");
        // When animating, the prompt fades to transparent over one second and becomes GONE only in
        // onAnimationEnd, so it keeps taking up space during the fade. Without animation, it is
        // hidden at once.
        if (animate) {
            ((ConstraintLayout) this.getChildView(R.id.cl_get_lottery)).animate().alpha(0.0F).setDuration(1000).setListener(new Animator.AnimatorListener() {
                public void onAnimationRepeat(Animator animation) {
                }

                public void onAnimationEnd(Animator animation) {
                    ((ConstraintLayout)getChildView(R.id.cl_get_lottery)).setVisibility(GONE);
                }

                public void onAnimationCancel(Animator animation) {
                }

                public void onAnimationStart(Animator animation) {
                }
             }).start();
        } else {
            ViewGroup lotteryLayout = (ConstraintLayout) this.getChildView(R.id.cl_get_lottery);
            lotteryLayout.setVisibility(GONE);
        }

        ((AppCompatTextView)this.getChildView(R.id.tv_number)).setText(AppExtensionsKt.formatCardNumber(number));
        // Cancelling stops the zoom at whatever scale it had reached, rather than jumping to its
        // end state.
        Animator aniEnd = this.animator;
        if (aniEnd != null) {
            aniEnd.cancel();
        }
    }

    /**
     * needCoin and mineCoin are shown as given, with no parsing. opt gets a newline and a fixed
     * suffix appended.
     */
    public final void showCoinPrompt(String needCoin, String mineCoin, String opt) {
        Intrinsics.checkParameterIsNotNull(needCoin, "needCoin");
        Intrinsics.checkParameterIsNotNull(mineCoin, "mineCoin");
        Intrinsics.checkParameterIsNotNull(opt, "opt");
        TextView optView = (AppCompatTextView) this.getChildView(R.id.tv_opt);
        Intrinsics.checkExpressionValueIsNotNull(optView, "tv_opt");
        optView.setText(opt + "\n自动开奖");
        TextView playVideoView = (AppCompatTextView) this.getChildView(R.id.tv_play_video);
        Intrinsics.checkExpressionValueIsNotNull(playVideoView, "tv_play_video");
        playVideoView.setVisibility(GONE);
        ViewGroup fromCoinLayout = (ConstraintLayout)this.getChildView(R.id.cl_from_coin);
        Intrinsics.checkExpressionValueIsNotNull(fromCoinLayout, "cl_from_coin");
        fromCoinLayout.setVisibility(VISIBLE);
        TextView needCoinView = (AppCompatTextView) this.getChildView(R.id.tv_need_coin);
        Intrinsics.checkExpressionValueIsNotNull(needCoinView, "tv_need_coin");
        needCoinView.setText(needCoin);
        TextView coinView = (AppCompatTextView) this.getChildView(R.id.tv_coin);
        Intrinsics.checkExpressionValueIsNotNull(coinView, "tv_coin");
        coinView.setText("我的金币：" + mineCoin);
        Animator anim = this.animator;
        if (anim != null) {
            anim.cancel();
        }

        // A new animator is loaded on each call. Cancelling the old one above keeps it from also
        // driving the same view alongside the new one.
        this.animator = AnimatorInflater.loadAnimator(this.getContext(), R.animator.zoom);
        Animator zoom = this.animator;
        if (zoom != null) {
            zoom.setTarget((AppCompatImageView)this.getChildView(R.id.iv_num_bg));
        }

        zoom = this.animator;
        if (zoom != null) {
            zoom.start();
        }

    }

    /**
     * Same flow as showCoinPrompt with the visibilities swapped: the video button shows, the coin
     * block hides, and the zoom restarts.
     */
    public final void showVideoPrompt(String opt) {
        Intrinsics.checkParameterIsNotNull(opt, "opt");
        AppCompatTextView optView = (AppCompatTextView) this.getChildView(R.id.tv_opt);
        Intrinsics.checkExpressionValueIsNotNull(optView, "tv_opt");
        optView.setText(opt + "\n自动开奖");
        AppCompatTextView playVideoView = (AppCompatTextView) this.getChildView(R.id.tv_play_video);
        Intrinsics.checkExpressionValueIsNotNull(playVideoView, "tv_play_video");
        playVideoView.setVisibility(VISIBLE);
        ConstraintLayout fromCoinLayout = (ConstraintLayout)this.getChildView(R.id.cl_from_coin);
        Intrinsics.checkExpressionValueIsNotNull(fromCoinLayout, "cl_from_coin");
        fromCoinLayout.setVisibility(GONE);
        Animator zoom = this.animator;
        if (zoom != null) {
            zoom.cancel();
        }

        this.animator = AnimatorInflater.loadAnimator(this.getContext(), R.animator.zoom);
        zoom = this.animator;
        if (zoom != null) {
                zoom.setTarget((AppCompatImageView)this.getChildView(R.id.iv_num_bg));
        }

        zoom = this.animator;
        if (zoom != null) {
            zoom.start();
        }

    }

    /**
     * Created lazily on the first getChildView call and keyed by boxed view id.
     */
    public HashMap viewCache;

    public View getChildView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        // A missing id caches null, and since a null entry can't be told apart from an absent key,
        // findViewById runs again on every later call for that id.
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}

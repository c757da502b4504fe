/*
 * Wraps an inflated layout that holds a SplashButtonView and a label, and forwards animation
 * requests to the inner view. The two-argument constructor inflates the children and applies the
 * optional label attribute. The three-argument constructor alone does not call initViews, so both
 * child fields stay null in that case. Every accessor that reads a null field throws Kotlin's
 * uninitialized-property exception rather than returning null.
 */
package com.alnolix.magictest.widget;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.alnolix.magictest.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SplashButton extends FrameLayout {

    /**
     * Assigned only by initViews or the setter; read by startAnimation and getSplashButtonView,
     * which throw while it is still null.
     */
    public SplashButtonView splashButtonView;
    public AppCompatTextView tvBtText;

    public SplashButton(Context context,
                        @Nullable AttributeSet attributeSet) {
        // Chains with defStyleAttr 0. The children are built only on this path, after the
        // superclass constructor has finished.
        this(context, attributeSet, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        initViews(attributeSet);
    }

    public SplashButton(Context context,
                        @Nullable AttributeSet attributeSet,
                        int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public final void initViews(@Nullable AttributeSet attributeSet) {
        // The null parent means the inflated root's layout_ attributes are not applied, so addView
        // gives it the FrameLayout's default layout params instead.
        View inflate = LayoutInflater.from(getContext())
                .inflate(R.layout.view_splash_button, null);
        this.addView(inflate);

        View findViewById = inflate.findViewById(R.id.splashButtonView);
        // Fails with a null-check exception if the layout has no view with this id. The cast on
        // the next line fails if that view is not a SplashButtonView.
        Intrinsics.checkNotNullExpressionValue(findViewById,
                "inflate.findViewById(R.id.splashButtonView)");
        this.splashButtonView = (SplashButtonView) findViewById;

        View findViewById2 = inflate.findViewById(R.id.tv_bt_text);
        Intrinsics.checkNotNullExpressionValue(findViewById2,
                "inflate.findViewById(R.id.tv_bt_text)");
        this.tvBtText = (AppCompatTextView) findViewById2;

        // With no attribute set, the label keeps whatever text the inflated layout gives it.
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = this.getContext()
                    .obtainStyledAttributes(attributeSet, R.styleable.SplashButton,
                            0,
                            0);
            // Index 0 of the SplashButton styleable. getString returns null when the attribute is
            // absent, and the layout's text is then left unchanged.
            String string = obtainStyledAttributes
                    .getString(0);
            if (string != null) {
                AppCompatTextView textView = this.tvBtText;
                // tvBtText was assigned a few lines above, so this branch cannot be taken on this
                // path.
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvBtText");
                    throw null;
                }
                textView.setText(string);
            }

            // Returns the TypedArray to the framework pool. It must come after the last read from
            // the array.
            obtainStyledAttributes.recycle();
        }
    }

    /**
     * Passes times, duration and the end callback unchanged to SplashButtonView.startAnimation.
     * Their meaning is defined there. Needs initViews to have run first.
     */
    public final void startAnimation(int times, long duration, @NotNull Function0<Unit> animationEnd) {
        Intrinsics.checkNotNullParameter(animationEnd, "animationEnd");
        SplashButtonView view = this.splashButtonView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("splashButtonView");
            throw null;
        }
        view.startAnimation(times, duration, animationEnd);
    }

    /**
     * Getter method for the splashButtonView field.
     *
     * @return The splashButtonView value.
     */
    @NotNull
    public final SplashButtonView getSplashButtonView() {
        SplashButtonView view = splashButtonView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("splashButtonView");
            throw null;
        }
        return view;
    }

    /**
     * Getter method for the tvBtText field.
     *
     * @return The tvBtText value.
     */
    @NotNull
    public final AppCompatTextView getTvBtText() {
        AppCompatTextView view = tvBtText;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvBtText");
            throw null;
        }
        return view;
    }

    /**
     * Setter method for the splashButtonView field.
     *
     * @param splashButtonView The splashButtonView value.
     */
    public final void setSplashButtonView(@NotNull SplashButtonView splashButtonView) {
        // The "<set-?>" message is Kotlin's name for a property setter's parameter. Passing null
        // throws here instead of being stored.
        Intrinsics.checkNotNullParameter(splashButtonView, "<set-?>");
        this.splashButtonView = splashButtonView;
    }

    /**
     * Sets the text of the SplashButton.
     *
     * @param text The text to be displayed.
     */
    public final void setText(@NotNull String text) {
        // Changes only the displayed text. The label view must already exist, so this throws until
        // initViews has assigned tvBtText.
        Intrinsics.checkNotNullParameter(text, "text");
        AppCompatTextView view = tvBtText;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvBtText");
            throw null;
        }
        view.setText(text);
    }

    /**
     * Setter method for the tvBtText field.
     *
     * @param tvBtText The tvBtText value.
     */
    public final void setTvBtText(@NotNull AppCompatTextView tvBtText) {
        Intrinsics.checkNotNullParameter(tvBtText, "<set-?>");
        this.tvBtText = tvBtText;
    }
}

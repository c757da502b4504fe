/*
 * Hosts a header with a size number, a unit, a scan label, a progress bar and a suggestion text,
 * binding them by id after inflation and forwarding setters to them. Touches are blocked by
 * default: dispatchTouchEvent passes events on only while canDispatchTouchEvent is true, and the
 * view itself neither handles nor intercepts them. A TitleTextWatcher on the unit text records the
 * unit's width before each edit and later shifts the suggestion text sideways by the width change,
 * but only while state is STATE_UNIT_CHANGING. fadeOutTexts fades out the progress bar and scan
 * label and then hides them.
 */
package com.alnolix.magictest.clean.view;

import app.packages.flags.FeatureFlags;
import lib.common.ui.util.DensityUtil;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alnolix.magictest.clean.R;
import android.text.Editable;
import android.text.TextWatcher;
import com.alnolix.magictest.clean.application.ZBoostApplication;

public class FloatTitleScrollView extends ScrollView {
    /**
     * The watcher and its runnable act only when state holds this value; STATE_NORMAL leaves them
     * idle.
     */
    static final int STATE_UNIT_CHANGING = 1;
    protected static final int STATE_NORMAL = 0;
    public View textParentView;
    public TextView textViewNumber;
    public TextView textViewUnit;
    public TextView scanView;
    public FloatTitleProgressBar progressBar;
    public TextView textViewSuggest;
    public int state = STATE_NORMAL;
    public boolean canDispatchTouchEvent = false;

    public FloatTitleScrollView(Context context) {
        super(context, null);
    }

    public FloatTitleScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }

    public FloatTitleScrollView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * These static accessors let the watcher, its runnable and the animator listeners read this
     * view's fields.
     */
    public static FloatTitleProgressBar progressBarOf(FloatTitleScrollView view) {
        return view.progressBar;
    }

    public static TextView scanViewOf(FloatTitleScrollView view) {
        return view.scanView;
    }

    public static TextView unitViewOf(FloatTitleScrollView view) {
        return view.textViewUnit;
    }

    public static int stateOf(FloatTitleScrollView view) {
        return view.state;
    }

    public static TextView suggestViewOf(FloatTitleScrollView view) {
        return view.textViewSuggest;
    }

    @SuppressLint({"ClickableViewAccessibility"})
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Returning false means the scroll view never consumes a touch itself, so it does not
        // scroll by touch.
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // While the flag is false, the event is reported as unhandled and is not passed to the
        // children either.
        return canDispatchTouchEvent ? super.dispatchTouchEvent(motionEvent) : false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Because it never intercepts, the children get every event whenever dispatch is enabled.
        return false;
    }

    public View getTextParentView() {
        return this.textParentView;
    }

    public TextView getTextViewNumber() {
        return this.textViewNumber;
    }

    public TextView getTextViewUnit() {
        return this.textViewUnit;
    }

    
    public TextView getTextViewSuggest() {
        return this.textViewSuggest;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Each id must exist in the inflated layout; a missing suggestion, number or unit view is
        // null and the calls below throw NullPointerException.
        this.textViewNumber = (TextView) findViewById(R.id.tv_junk_size);
        this.textViewUnit = (TextView) findViewById(R.id.tv_junk_unit);
        this.scanView = (TextView) findViewById(R.id.scanview);
        this.textViewSuggest = (TextView) findViewById(R.id.tv_deep_clean_suggest);
        this.progressBar = (FloatTitleProgressBar) findViewById(R.id.pb_junk);
        this.textParentView = findViewById(R.id.textParent);
        findViewById(R.id.btn_full_screen);
        this.textViewSuggest.setText(R.string.deep_clean_suggest);
        DensityUtil.dpToPx(10.0f);
        if (FeatureFlags.wordJoinerEnabled) {
            // Appends the Unicode word joiner, a zero-width character, to the end of both texts.
            this.textViewNumber.append("\u2060");
            this.textViewUnit.append("\u2060");
        }
        // Registered after the appends so that they do not trigger the watcher.
        this.textViewUnit.addTextChangedListener(new TitleTextWatcher(this));
    }

    public void setCanDispatchTouchEvent(boolean canDispatch) {
        this.canDispatchTouchEvent = canDispatch;
    }

    /**
     * Looks up the icon view on every call; the id must exist or this throws.
     */
    public void setDeepCleanAppIcon(Drawable drawable) {
        ((ImageView) findViewById(R.id.iv_deep_clean_app_icon)).setImageDrawable(drawable);
    }

    public void setNumberTextColor(int color) {
        this.textViewNumber.setTextColor(color);
        this.textViewUnit.setTextColor(color);
    }

    /**
     * The bar clamps the value to the range 0 to 1.
     */
    public void setProgress(float progress) {
        this.progressBar.setProgress(progress);
    }

    public void setProgressBarVisibility(int visibility) {
        this.progressBar.setVisibility(visibility);
    }

    public void setScanViewVisibility(int visibility) {
        this.scanView.setVisibility(visibility);
    }

    public void setNumberText(String text) {
        this.textViewNumber.setText(text);
    }

    public void setUnitText(CharSequence charSequence) {
        this.textViewUnit.setText(charSequence);
    }

    public void setSuggestText(CharSequence charSequence) {
        this.textViewSuggest.setText(charSequence);
    }

    
    /**
     * Fades the progress bar and scan label from alpha 1 to 0 over 500 ms, then sets both to GONE.
     * Their alpha stays at 0, so showing them again also needs the alpha restored.
     */
    public void fadeOutTexts() {
        ValueAnimator ofFloat = ValueAnimator.ofFloat(new float[]{1.0f, 0.0f});
        ofFloat.setDuration(500);
        ofFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // ValueAnimator.ofFloat yields Float values going from 1.0 down to 0.0.
                Float f = (Float) valueAnimator.getAnimatedValue();
                FloatTitleScrollView.progressBarOf(FloatTitleScrollView.this).setAlpha(f.floatValue());
                FloatTitleScrollView.scanViewOf(FloatTitleScrollView.this).setAlpha(f.floatValue());
            }
        });
        ofFloat.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                FloatTitleScrollView.progressBarOf(FloatTitleScrollView.this).setVisibility(View.GONE);
                FloatTitleScrollView.scanViewOf(FloatTitleScrollView.this).setVisibility(View.GONE);
            }
        });
        ofFloat.start();
    }

    /**
     * Compares the unit view's width before and after each text change, taking the second reading
     * in a runnable rather than inside the text-change callback.
     */
    public static class TitleTextWatcher implements TextWatcher {
        public int beforeWidth;
        public final FloatTitleScrollView scrollView;

        public TitleTextWatcher(FloatTitleScrollView view) {
            this.scrollView = view;
        }

        public static int getBeforeWidth(TitleTextWatcher watcher) {
            return watcher.beforeWidth;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            // Outside STATE_UNIT_CHANGING, beforeWidth keeps its previous value.
            if (FloatTitleScrollView.stateOf(this.scrollView) == FloatTitleScrollView.STATE_UNIT_CHANGING) {
                this.beforeWidth = FloatTitleScrollView.unitViewOf(this.scrollView).getWidth();
            }
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Hands the comparison to ZBoostApplication.postToMainThread instead of doing it in
            // this callback.
            ZBoostApplication.postToMainThread(new WidthSyncRunnable(this));
        }

        public static class WidthSyncRunnable implements Runnable {
            public final TitleTextWatcher watcher;

            public WidthSyncRunnable(TitleTextWatcher watcher) {
                this.watcher = watcher;
            }

            @Override
            public void run() {
                if (FloatTitleScrollView.stateOf(this.watcher.scrollView) == FloatTitleScrollView.STATE_UNIT_CHANGING) {
                    int width = FloatTitleScrollView.unitViewOf(this.watcher.scrollView).getWidth();
                    if (width != TitleTextWatcher.getBeforeWidth(this.watcher)) {
                        // The width change is added to the suggestion's current translation. If
                        // the unit grows from 40 to 56 pixels, a translationX of 0 becomes 16; a
                        // shrink moves it back left.
                        int beforeWidth = width - TitleTextWatcher.getBeforeWidth(this.watcher);
                        float translationX = FloatTitleScrollView.suggestViewOf(this.watcher.scrollView).getTranslationX();
                        FloatTitleScrollView.suggestViewOf(this.watcher.scrollView).setTranslationX(((float) beforeWidth) + translationX);
                    }
                }
            }
        }
    }
}

/*
 * Inflates a full-width, fixed-height banner that reports a clean result and passes close-button
 * clicks to an OnCloseListener. Each constructor calls init, which inflates the layout, wires the
 * close button and calls resetState. resetState hides the banner at zero alpha and reloads the
 * format string. The first layout pass with a non-zero parent width caps the widths of the title
 * and the data text. setCleanResultData then either formats a number into the data text or shows a
 * fixed hint, trimmed by ellipsize to the data text's max width.
 */
package com.quick.screenlock.widget;

import screenlock.core.AppContext;
import ui.effects.ScreenUtils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quick.screenlock.R;

import java.math.BigDecimal;

/**
 * Banner showing the result of a clean.
 */
public class CleanResultView extends RelativeLayout {

    /**
     * Callback run from the close button's click handler, but not while closing is set.
     */
    public interface OnCloseListener {
        void onClose();
    }

    public TextView dataText;
    public TextView leftTitle;

    /**
     * notified when the close button is clicked
     */
    public OnCloseListener listener;

    /**
     * while set, clicks on the close button are ignored
     */
    public boolean closing;
    /**
     * Format string filled with the integer passed to setCleanResultData; resetState reloads it
     * from resources each time it runs.
     */
    public String dataFormat;

    /**
     * Width cap for leftTitle, computed once in onLayout; zero means it has not been computed yet.
     */
    public int maxWidth;

    public CleanResultView(Context context) {
        super(context);
        init();
    }

    public CleanResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CleanResultView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CleanResultView(Context context, AttributeSet attrs, int defStyleAttr,
                           int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Inflates the layout into this view, then forces full width and the banner-height dimension.
     * It creates new layout params when none are attached yet, which is the case while a
     * constructor is still running.
     */
    private void setContentView(int layoutResId) {
        inflate(getContext(), layoutResId, this);
        ViewGroup.LayoutParams params = getLayoutParams();
        int bannerHeight = ScreenUtils.getDimenPixels(AppContext.getAppContext(),
                R.dimen.locker_clean_reuslt_hint_banner_height);
        if (params == null) {
            params = new ViewGroup.LayoutParams(
                    LayoutParams.MATCH_PARENT, bannerHeight);
        } else {
            params.width = LayoutParams.MATCH_PARENT;
            params.height = bannerHeight;
        }

        setLayoutParams(params);
        setBackgroundResource(R.drawable.locker_bkg_clean_result_view);
        // A clickable view consumes touches on the banner, so they do not reach views beneath it.
        setClickable(true);
    }

    /**
     * Runs from every constructor and must finish before dataText, leftTitle or the close button
     * are used, because it looks them up in the freshly inflated layout.
     */
    public final void init() {

        setContentView(R.layout.locker_layout_clean_result);
        dataText = (TextView) findViewById(R.id.clean_result_data);
        leftTitle = (TextView) findViewById(R.id.clean_result_left_title);

        final View close_button = findViewById(R.id.clean_result_close);
        // The lambda reads closing and listener when the click happens, so a listener set after
        // init is still called.
        close_button.setOnClickListener(view -> {
            if (!closing && (listener != null)) {
                listener.onClose();
            }
        });

        resetState();

        // Zero lets the next onLayout compute the width caps.
        maxWidth = 0;
    }

    public void setShowDuration(int duration) {

    }

    /**
     * Hides the view and reloads the result format
     */
    public final void resetState() {
        // Leaves the banner both invisible and fully transparent, so showing it again needs a
        // visibility change and an alpha change.
        setVisibility(View.INVISIBLE);
        setClickable(true);
        setAlpha(0f);
        closing = false;
        dataFormat = getContext().getString(R.string.locker_clean_result_format);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Computed only once. While the parent is still 0 px wide, maxWidth stays 0 and a later
        // layout tries again. For a 400 px parent, the title is capped at 300 px and the data text
        // at 400 px.
        if (maxWidth == 0) {
            ViewGroup vgParent = (ViewGroup) leftTitle.getParent();
            if (vgParent.getWidth() > 0) {
                maxWidth = (int) (vgParent.getWidth() * 0.75f);
                leftTitle.setMaxWidth(maxWidth);
                dataText.setMaxWidth(vgParent.getWidth());
            }
        }
    }

    /**
     * Shows the clean result.
     *
     * @param synthesis the value to format, or -1 for the "just happened" hint.
     */
    public void setCleanResultData(int synthesis) {
        if (dataText != null) {
            // For -1 the title is hidden and the hint gets the whole row with no padding. The hint
            // is set once, then replaced by its ellipsized form, which is measured against
            // dataText's max width.
            if (synthesis == -1) {
                leftTitle.setVisibility(View.GONE);
                dataText.setText(R.string.locker_clean_just_happened);
                dataText.setPadding(0, 0, 0, 0);

                String destroyingResultKey =
                        getResources().getString(R.string.locker_clean_just_happened);
                dataText.setText(ellipsize(destroyingResultKey, dataText));
            } else {
                // Any other value, including other negatives, is formatted with dataFormat after a
                // 3 dp left gap next to the visible title.
                dataText.setPadding(ScreenUtils.dpToPx(AppContext.getAppContext(), 3f), 0, 0, 0);
                leftTitle.setVisibility(View.VISIBLE);
                dataText.setText(String.format(dataFormat, synthesis));
            }
        }
    }

    public void setListener(OnCloseListener listener) {
        this.listener = listener;
    }

    /**
     * Cuts the text and appends "..." when it is wider than the view's max width.
     */
    public String ellipsize(String origin, TextView tvView) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return origin;
        }

        String stringEllipsize = "...";

        TextPaint tvPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        tvPaint.setTextSize(tvView.getTextSize());
        float stringWidth = tvPaint.measureText(origin);
        float containWith = 0;
        try {
            containWith = tvView.getMaxWidth();
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }

        if (stringWidth <= containWith) {
            return origin;
        }

        // Estimates how many characters fit from the average character width. For example, 200 px
        // of text in 20 characters gives 10 px per character. With a 150 px limit and a 15 px
        // ellipsis, (150 - 15) / 10 = 13.5, which rounds half up to 14, giving the first 14
        // characters plus "...".
        float textCharWidth = stringWidth / origin.length();
        BigDecimal tvModWidth = new BigDecimal((containWith - tvPaint.measureText(stringEllipsize)) / textCharWidth);
        tvModWidth = tvModWidth.setScale(0, BigDecimal.ROUND_HALF_UP);

        int intEllipsizeIndex = tvModWidth.intValue();
        // The index is capped at the text length. A negative index makes substring throw, and the
        // text is then returned unchanged.
        if (tvModWidth.intValue() > origin.length()) {
            intEllipsizeIndex = origin.length();
        }

        try {
            origin = origin.substring(0, intEllipsizeIndex) + stringEllipsize;
        } catch (StringIndexOutOfBoundsException ignored) {

        }

        return origin;
    }
}

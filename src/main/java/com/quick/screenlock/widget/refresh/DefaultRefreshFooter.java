/*
 * Load-more footer that inflates its own layout, binds the arrow, progress, finish icon,
 * background and title views into inherited fields, and configures sizes, drawables, colors and
 * texts from XML attributes. The refresh host then drives it: onStateChanged swaps title text,
 * arrow rotation and visibility per pull state, onPercentChanged forwards progress to the base
 * class, and onFinish shows a success or failure icon. The noMoreData flag, set through
 * setNoMoreData, suppresses percent updates, state-driven text changes and finish text, so the
 * nothing-more message stays in place.
 */
package com.quick.screenlock.widget.refresh;

import lib.locker.core.widget.classics.ClassicsRefreshView;
import lib.refresh.view.kit.api.LoadFooter;
import lib.refresh.view.kit.api.RefreshHost;
import lib.refresh.view.kit.constant.PullState;
import lib.refresh.view.kit.constant.SpinnerMode;
import lib.refresh.view.kit.drawable.PullArrowDrawable;
import lib.refresh.view.kit.drawable.SpinnerDrawable;
import lib.refresh.view.kit.util.Dimens;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quick.screenlock.R;

/**
 * 经典样式的上拉加载底部
 */
@SuppressWarnings({"unused", "deprecation"})
public class DefaultRefreshFooter extends ClassicsRefreshView<DefaultRefreshFooter> implements LoadFooter {

    // Static fallbacks shared by every instance; they are read only in the constructor when the
    // matching attribute is absent, so they must be set before a footer is created to take effect.
    public static String defaultTextPulling;
    public static String defaultTextRelease;
    public static String defaultTextLoading;
    public static String defaultTextRefreshing;
    public static String defaultTextFinish;
    public static String defaultTextFailed;
    public static String defaultTextNothing;

    // Per-instance texts resolved once at construction and reused by every state change.
    public String textPulling;
    public String textRelease;
    public String textLoading;
    public String textRefreshing;
    public String textFinish;
    public String textFailed;
    public String textNothing;
    public View footerBackground;
    // When false, the title is hidden during Loading and LoadReleased.
    public boolean loadingShowsText;
    // True once setNoMoreData(true) is called; checked by onFinish, onStateChanged and
    // onPercentChanged.
    public boolean noMoreData = false;

    public DefaultRefreshFooter(Context context) {
        this(context, null);
    }

    public DefaultRefreshFooter(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // The layout must be inflated before the findViewById lookups below, which would otherwise
        // return null.
        View.inflate(context, R.layout.locker_default_footer, this);

        ImageView arrowView = findViewById(R.id.locker_classics_arrow);
        arrowImage = arrowView;
        ImageView progressView = findViewById(R.id.locker_classics_progress);
        progressImage = progressView;
        finishImage = findViewById(R.id.locker_classics_finish);
        footerBackground = findViewById(R.id.locker_footer_bg);
        titleText = findViewById(R.id.locker_classics_title);



        // Most lookups below pass the current layout value as their default, so an absent
        // attribute keeps what the inflated layout set; the title margin instead defaults to 20dp.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.locker_DefaultRefreshFooter);
        ConstraintLayout.LayoutParams arrowLayoutParams = (ConstraintLayout.LayoutParams) arrowView.getLayoutParams();
        ConstraintLayout.LayoutParams progressLayoutParams = (ConstraintLayout.LayoutParams) progressView.getLayoutParams();
        ConstraintLayout.LayoutParams titleLayoutParams = (ConstraintLayout.LayoutParams) titleText.getLayoutParams();

        titleLayoutParams.leftMargin = ta.getDimensionPixelSize(R.styleable.locker_DefaultRefreshFooter_lockerDrawableMarginRight, Dimens.dpToPx(20));
        // The arrow copies the progress view's right margin so the two icons share the same
        // spacing.
        arrowLayoutParams.rightMargin = progressLayoutParams.rightMargin;
        arrowLayoutParams.width = ta.getLayoutDimension(R.styleable.locker_DefaultRefreshFooter_lockerDrawableArrowSize, arrowLayoutParams.width);
        arrowLayoutParams.height = ta.getLayoutDimension(R.styleable.locker_DefaultRefreshFooter_lockerDrawableArrowSize, arrowLayoutParams.height);
        progressLayoutParams.width = ta.getLayoutDimension(R.styleable.locker_DefaultRefreshFooter_lockerDrawableProgressSize, progressLayoutParams.width);
        progressLayoutParams.height = ta.getLayoutDimension(R.styleable.locker_DefaultRefreshFooter_lockerDrawableProgressSize, progressLayoutParams.height);

        // The shared lockerDrawableSize attribute is applied after the per-drawable sizes and
        // overrides them when present; for example an arrow size of 24dp with a drawable size of
        // 32dp gives a 32dp arrow.
        arrowLayoutParams.width = ta.getLayoutDimension(R.styleable.locker_DefaultRefreshFooter_lockerDrawableSize, arrowLayoutParams.width);
        arrowLayoutParams.height = ta.getLayoutDimension(R.styleable.locker_DefaultRefreshFooter_lockerDrawableSize, arrowLayoutParams.height);
        progressLayoutParams.width = ta.getLayoutDimension(R.styleable.locker_DefaultRefreshFooter_lockerDrawableSize, progressLayoutParams.width);
        progressLayoutParams.height = ta.getLayoutDimension(R.styleable.locker_DefaultRefreshFooter_lockerDrawableSize, progressLayoutParams.height);

        loadingShowsText = ta.getBoolean(R.styleable.locker_DefaultRefreshFooter_lockerLoadingIsShowText, true);
        finishDuration = ta.getInt(R.styleable.locker_DefaultRefreshFooter_lockerFinishDuration, finishDuration);
        // The attribute is an index into SpinnerMode.VALUES, defaulting to the current style's own
        // index.
        spinnerStyle = SpinnerMode.VALUES[ta.getInt(R.styleable.locker_DefaultRefreshFooter_lockerClassicsSpinnerStyle, spinnerStyle.index)];
        // An attribute drawable wins; otherwise a grey default drawable is created only if the
        // layout gave the view none, and it is kept in arrowDrawable.
        if (ta.hasValue(R.styleable.locker_DefaultRefreshFooter_lockerDrawableArrow)) {
            arrowView.setImageDrawable(ta.getDrawable(R.styleable.locker_DefaultRefreshFooter_lockerDrawableArrow));
        } else if(arrowView.getDrawable() == null){
            arrowDrawable = new PullArrowDrawable();
            arrowDrawable.setColor(0xff666666);
            arrowView.setImageDrawable(arrowDrawable);
        }
        // Same precedence for the progress image, storing any created default in progressDrawable.
        if (ta.hasValue(R.styleable.locker_DefaultRefreshFooter_lockerDrawableProgress)) {
            progressView.setImageDrawable(ta.getDrawable(R.styleable.locker_DefaultRefreshFooter_lockerDrawableProgress));
        } else if(progressView.getDrawable() == null){
            progressDrawable = new SpinnerDrawable();
            progressDrawable.setColor(0xff666666);
            progressView.setImageDrawable(progressDrawable);
        }
        if (ta.hasValue(R.styleable.locker_DefaultRefreshFooter_lockerTextSizeTitle)) {
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(R.styleable.locker_DefaultRefreshFooter_lockerTextSizeTitle, Dimens.dpToPx(16)));
        }
        if (ta.hasValue(R.styleable.locker_DefaultRefreshFooter_lockerPrimaryColor)) {
            // Uses the single-color setter directly, so unlike setPrimaryColors this is not
            // limited by spinner style.
            super.setPrimaryColor(ta.getColor(R.styleable.locker_DefaultRefreshFooter_lockerPrimaryColor, 0));
        }
        if (ta.hasValue(R.styleable.locker_DefaultRefreshFooter_lockerAccentColor)) {
            super.setAccentColor(ta.getColor(R.styleable.locker_DefaultRefreshFooter_lockerAccentColor, 0));
        }
        // Each text resolves in three steps: the XML attribute, then the static default, then the
        // string resource; with no lockerTextPulling attribute and defaultTextPulling set to
        // "Pull", textPulling becomes "Pull".
        if (ta.hasValue(R.styleable.locker_DefaultRefreshFooter_lockerTextPulling)) {
            textPulling = ta.getString(R.styleable.locker_DefaultRefreshFooter_lockerTextPulling);
        } else if (defaultTextPulling != null) {
            textPulling = defaultTextPulling;
        } else {
            textPulling = context.getString(R.string.srl_footer_pulling);
        }
        if (ta.hasValue(R.styleable.locker_DefaultRefreshFooter_lockerTextRelease)) {
            textRelease = ta.getString(R.styleable.locker_DefaultRefreshFooter_lockerTextRelease);
        } else if (defaultTextRelease != null) {
            textRelease = defaultTextRelease;
        } else {
            textRelease = context.getString(R.string.srl_footer_release);
        }
        if (ta.hasValue(R.styleable.locker_DefaultRefreshFooter_lockerTextLoading)) {
            textLoading = ta.getString(R.styleable.locker_DefaultRefreshFooter_lockerTextLoading);
        } else if (defaultTextLoading != null) {
            textLoading = defaultTextLoading;
        } else {
            textLoading = context.getString(R.string.srl_footer_loading);
        }
        if (ta.hasValue(R.styleable.locker_DefaultRefreshFooter_lockerTextRefreshing)) {
            textRefreshing = ta.getString(R.styleable.locker_DefaultRefreshFooter_lockerTextRefreshing);
        } else if (defaultTextRefreshing != null) {
            textRefreshing = defaultTextRefreshing;
        } else {
            textRefreshing = context.getString(R.string.srl_footer_refreshing);
        }
        if (ta.hasValue(R.styleable.locker_DefaultRefreshFooter_lockerTextFinish)) {
            textFinish = ta.getString(R.styleable.locker_DefaultRefreshFooter_lockerTextFinish);
        } else if (defaultTextFinish != null) {
            textFinish = defaultTextFinish;
        } else {
            textFinish = context.getString(R.string.srl_footer_finish);
        }
        if (ta.hasValue(R.styleable.locker_DefaultRefreshFooter_lockerTextFailed)) {
            textFailed = ta.getString(R.styleable.locker_DefaultRefreshFooter_lockerTextFailed);
        } else if (defaultTextFailed != null) {
            textFailed = defaultTextFailed;
        } else {
            textFailed = context.getString(R.string.srl_footer_failed);
        }
        if (ta.hasValue(R.styleable.locker_DefaultRefreshFooter_lockerTextNothing)) {
            textNothing = ta.getString(R.styleable.locker_DefaultRefreshFooter_lockerTextNothing);
        } else if (defaultTextNothing != null) {
            textNothing = defaultTextNothing;
        } else {
            textNothing = context.getString(R.string.srl_footer_nothing);
        }
        // Recycled only after every attribute has been read; the array must not be read
        // afterwards.
        ta.recycle();

        progressView.animate().setInterpolator(null);
        // In the layout editor the footer previews the loading look with the arrow hidden; at
        // runtime it starts in the pulling look with the progress image hidden.
        titleText.setText(isInEditMode() ? textLoading : textPulling);
        if (isInEditMode()) {
            arrowView.setVisibility(GONE);
        } else {
            progressView.setVisibility(GONE);
        }

    }

    @Override
    public int onFinish(RefreshHost footer, boolean success) {
        // Shows the success or failure icon in place of the progress image.
        finishImage.setVisibility(VISIBLE);
        progressImage.setVisibility(GONE);
        titleText.setVisibility(VISIBLE);

        finishImage.setImageResource(success ? R.drawable.locker_refresh_succeed : R.drawable.locker_refresh_failed);
        // The error background stays until the next onStateChanged, which resets it to the normal
        // background.
        if(!success){
            footerBackground.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.locker_refresh_footer_error_bg));
        }

        // With no more data the title keeps the nothing-more text and the base finish handling is
        // skipped, returning 0 instead.
        if (!noMoreData) {
            titleText.setText(success ? textFinish : textFailed);
            return super.onFinish(footer,success);
        } else {
            return 0;
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Acts only when the flag changes, so repeated calls with the same value leave text and
        // arrow as they are; the result is always true.
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData;
            View arrowView = arrowImage;
            if (noMoreData) {
                titleText.setText(textNothing);
                arrowView.setVisibility(GONE);
            } else {
                titleText.setText(textPulling);
                arrowView.setVisibility(VISIBLE);
            }
        }
        return true;
    }

    @Override
    @Deprecated
    public void setPrimaryColors(@ColorInt int... colors) {
        // colors are only applied for this spinner style
        if (spinnerStyle == SpinnerMode.PRIMARY_COLORED) {
            // Calls made with any other spinner style are ignored.
            super.setPrimaryColors(colors);
        }
    }

    @Override
    public void onStateChanged(RefreshHost layout, PullState oldState, PullState newState) {
        View arrowView = arrowImage;
        // The finish icon is hidden and the normal background restored on every state change,
        // before the noMoreData check, so a failure background from onFinish does not persist into
        // the next pull.
        finishImage.setVisibility(GONE);
        footerBackground.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.locker_refresh_footer_bg));
        // While no more data is flagged, title and arrow stay as setNoMoreData left them.
        if (noMoreData) return;
        // States not listed leave title and arrow unchanged.
        switch (newState) {
            // None first restores arrow and title visibility, then shares PullUpToLoad's pulling
            // text and 180-degree arrow rotation.
            case None:
                arrowView.setVisibility(VISIBLE);
                titleText.setVisibility(VISIBLE);
                // fall through
            case PullUpToLoad:
                titleText.setText(textPulling);
                arrowView.animate().rotation(180);
                break;
            case Loading:
            case LoadReleased:
                arrowView.setVisibility(GONE);
                // The arrow is hidden while loading; the title shows the loading text only if
                // loadingShowsText is true.
                titleText.setVisibility(loadingShowsText ? VISIBLE : GONE);
                titleText.setText(textLoading);
                break;
            case ReleaseToLoad:
                titleText.setText(textRelease);
                // Rotation 0 reverses the 180 set while pulling, so the arrow turns whenever the
                // state switches between the two.
                arrowView.animate().rotation(0);
                break;
            case Refreshing:
                titleText.setVisibility(VISIBLE);
                titleText.setText(textRefreshing);
                arrowView.setVisibility(GONE);
                break;
        }
    }

    @Override
    public void onPercentChanged(RefreshHost kernel, int oldPercent, int newPercent) {
        // Percent updates are dropped while no more data is flagged, so the base class receives
        // none of them.
        if(!noMoreData)super.onPercentChanged(kernel, oldPercent, newPercent);
    }
}

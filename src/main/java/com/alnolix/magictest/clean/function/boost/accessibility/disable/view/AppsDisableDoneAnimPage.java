/*
 * Builds the result screen that shows how many apps were disabled and an estimated speed-up
 * percentage. updateCounts turns the two counts into a percentage of at most a few fixed steps,
 * and both labels are rebuilt with the number enlarged. After inflation, a 200 ms delay starts
 * sliding the two count labels in, and the done label follows 1500 ms later. All three labels move
 * on a diagonal and are drawn skewed, and an ad layout controller exists only while the page is
 * attached.
 */
package com.alnolix.magictest.clean.function.boost.accessibility.disable.view;

import com.alnolix.magictest.R;
import app.anim.scene.SceneLifecycle;
import app.anim.scene.BezierInterpolator;
import app.scan.overlay.ScanOverlayView;
import app.ad.layout.AdLayoutController;
import app.ad.page.InterstitialAdPage;
import app.launcher.runtime.SafeContextWrapper;
import app.packages.log.Logger2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AppsDisableDoneAnimPage extends RelativeLayout {
    public Context context;
    public View iconView;
    public AdLayoutController animHelper;
    public SceneLifecycle sceneView;
    /**
     * Computed only by updateCounts; it stays 0 until the host calls that method.
     */
    public int percent = 0;
    public int successCount = 0;
    public TextView successText;
    public TextView percentText;
    public ScanOverlayView animScene;
    /**
     * Pixel size applied to the number inside each label by the AbsoluteSizeSpan.
     */
    public int textSize;
    public TextView doneText;

    public AppsDisableDoneAnimPage(Context context) {
        this(context, null);
    }

    public AppsDisableDoneAnimPage(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AppsDisableDoneAnimPage(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initDimens();
    }

    public final void initDimens() {
        this.context = new SafeContextWrapper(getContext());
        // Runs in the constructor so that textSize is ready before onFinishInflate formats the
        // labels.
        this.textSize = this.context.getResources().getDimensionPixelSize(R.dimen.apps_disable_done_count_text_size);
    }

    public final void updateSuccessText() {
        String valueOf = String.valueOf(this.successCount);
        String string = this.context.getString(R.string.disable_apps_done_disable_count, valueOf);
        // Precondition: the formatted string must contain the count text, otherwise indexOf
        // returns -1 and the span start is invalid. Only the first match is enlarged.
        int indexOf = string.indexOf(valueOf);
        this.successText.setText(string);
        Spannable spannable = new SpannableString(this.successText.getText());
        // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of the number does
        // not take on the larger size.
        spannable.setSpan(new AbsoluteSizeSpan(this.textSize), indexOf, valueOf.length() + indexOf, 33);
        this.successText.setText(spannable);
    }

    public final void updatePercentText() {
        String str = this.percent + "%";
        String string = this.context.getString(R.string.disable_apps_done_speed_up, str);
        // For percent 15 the string searched for is "15%", and those three characters get the
        // larger size.
        int indexOf = string.indexOf(str);
        this.percentText.setText(string);
        Spannable spannable = new SpannableString(this.percentText.getText());
        spannable.setSpan(new AbsoluteSizeSpan(this.textSize), indexOf, str.length() + indexOf, 33);
        this.percentText.setText(spannable);
    }

    // The three labels are drawn skewed by -18 degrees.
    @Override // android.view.ViewGroup
    public boolean drawChild(Canvas canvas, View view, long drawingTime) {
        boolean drawChild;
        if (view == this.successText || view == this.percentText || view == this.doneText) {
            canvas.save();
            // tan(-18°) is about -0.325, so each point is moved up by about 0.325 times its x, and
            // content further right is drawn higher.
            canvas.skew(0.0f, (float) Math.tan(Math.toRadians(-18.0d)));
            drawChild = super.drawChild(canvas, view, drawingTime);
            canvas.restore();
        } else {
            drawChild = super.drawChild(canvas, view, drawingTime);
        }
        return drawChild;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new controller is made on each attach and released on detach, so one exists only while
        // the page is attached.
        this.animHelper = new AdLayoutController(this.context, this, new InterstitialAdPage(this.context));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.animHelper.release();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.successText = (TextView) findViewById(R.id.apps_disable_done_success_text);
        this.percentText = (TextView) findViewById(R.id.apps_disable_done_percent_text);
        this.doneText = (TextView) findViewById(R.id.apps_disable_done_text);
        // The labels start hidden and become visible only when their slide animations start.
        this.successText.setVisibility(View.INVISIBLE);
        this.percentText.setVisibility(View.INVISIBLE);
        this.doneText.setVisibility(View.INVISIBLE);
        this.animScene = new ScanOverlayView(this.context);
        this.sceneView = (SceneLifecycle) findViewById(R.id.apps_disable_done_scene);
        this.sceneView.setAnimScene(this.animScene);
        this.iconView = findViewById(R.id.apps_disable_done_icon);
        this.iconView.setVisibility(View.INVISIBLE);
        // At this point the counts are still 0, because the host calls updateCounts only after
        // inflate returns. The texts are rebuilt with the real counts in updateCounts and again in
        // animateLabels.
        updateSuccessText();
        updatePercentText();
        postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                AppsDisableDoneAnimPage.this.animateLabels();
            }
        }, 200L);
    }

    // The shown percentage is derived from the counts and rounded up to a step of 5, at least 3.
    public void updateCounts(int allDisableCount, int successDisabledCount) {
        Logger2.log("dev", "allDisableCount : " + allDisableCount + " successDisabledCount : " + successDisabledCount);
        this.successCount = successDisabledCount;
        // With success 25 and total 100: sqrt(25)/sqrt(100) = 0.5, times 100 gives 50, and times
        // 0.3 gives 15, which is already a step. With success 10 and total 100: 31.6 becomes 31,
        // then 9.3 becomes 9, which is raised to 10. With both counts 0, the result is NaN, which
        // casts to 0, and the floor of 3 applies.
        this.percent = (int) ((Math.sqrt((double) this.successCount) / (Math.sqrt((double) allDisableCount) + 0.0d)) * 100.0d);
        this.percent = (int) (this.percent * 0.3f);
        this.percent = Math.max(this.percent, 3);
        int i3 = this.percent;
        // Values of 4 or 5 become 5, and 3 stays 3. Values above 30 are left unchanged.
        if (i3 <= 5) {
            if (i3 != 3) {
                this.percent = 5;
            }
        } else if (i3 <= 10) {
            this.percent = 10;
        } else if (i3 <= 15) {
            this.percent = 15;
        } else if (i3 <= 20) {
            this.percent = 20;
        } else if (i3 <= 25) {
            this.percent = 25;
        } else if (i3 <= 30) {
            this.percent = 30;
        }
        updateSuccessText();
        updatePercentText();
    }

    public final void animateLabels() {
        updateSuccessText();
        updatePercentText();
        // makeMeasureSpec(0, 0) is an UNSPECIFIED spec, so each label reports the natural width of
        // its text.
        this.successText.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
        int measuredWidth = this.successText.getMeasuredWidth();
        this.percentText.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
        int measuredWidth2 = this.percentText.getMeasuredWidth();
        // The smaller of the two centred x positions is shared, so both labels end at the same
        // left edge. For example, with a 1080 px page and widths of 500 and 600, the positions are
        // 290 and 240, and both labels stop at 240.
        float min = Math.min((getWidth() - measuredWidth2) / 2, (getWidth() - measuredWidth) / 2);
        slideSuccessText(min, measuredWidth);
        slidePercentText(min, measuredWidth2);
        postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                AppsDisableDoneAnimPage.this.showDoneText();
            }
        }, 1500L);
    }

    public final void showDoneText() {
        AnimatorSet animatorSet = new AnimatorSet();
        int width = this.doneText.getWidth();
        // The final x centres the label in the page. With a 1080 px page and a 400 px label, x
        // goes from -400 to 340.
        int width2 = (getWidth() - width) / 2;
        float f = width2;
        float f2 = -width;
        ObjectAnimator duration = ObjectAnimator.ofFloat(this.doneText, "translationX", f2, f).setDuration(10000L);
        double d = width;
        // Math.atan of 18° in radians is about 0.304. In the same example, y goes from about 121.6
        // to about -103.4, so the label rises as it slides right.
        double atan = Math.atan(Math.toRadians(18.0d));
        float f3 = (float) (atan * d);
        double d2 = f;
        double atan2 = Math.atan(Math.toRadians(18.0d));
        ObjectAnimator duration2 = ObjectAnimator.ofFloat(this.doneText, "translationY", f3, -((float) (d2 * atan2))).setDuration(10000L);
        animatorSet.playTogether(duration, duration2);
        // The interpolator has a control-point y of 1.18, which sends the motion past its end
        // value before it settles. The 10 s duration applies to both axes, which run together.
        animatorSet.setInterpolator(new BezierInterpolator(0.0f, 1.18f, 0.08f, 0.88f));
        animatorSet.start();
        this.doneText.setVisibility(View.VISIBLE);
        // The label is made visible as its animation starts, so it first appears at the start
        // position off the left edge.
        this.doneText.setText(this.context.getString(R.string.disable_apps_done_description));
    }

    /**
     * Same motion as the done label. endX is the shared final x and measuredWidth is the measured width, which
     * sets the start x of -measuredWidth and the start y of about 0.304 × measuredWidth.
     */
    public final void slideSuccessText(float endX, int measuredWidth) {
        AnimatorSet animatorSet = new AnimatorSet();
        float f2 = -measuredWidth;
        ObjectAnimator duration = ObjectAnimator.ofFloat(this.successText, "translationX", f2, endX).setDuration(10000L);
        double d = measuredWidth;
        double atan = Math.atan(Math.toRadians(18.0d));
        float f3 = (float) (atan * d);
        double d2 = endX;
        double atan2 = Math.atan(Math.toRadians(18.0d));
        ObjectAnimator duration2 = ObjectAnimator.ofFloat(this.successText, "translationY", f3, -((float) (d2 * atan2))).setDuration(10000L);
        animatorSet.playTogether(duration, duration2);
        animatorSet.setInterpolator(new BezierInterpolator(0.0f, 1.18f, 0.08f, 0.88f));
        animatorSet.start();
        this.successText.setVisibility(View.VISIBLE);
    }

    public final void slidePercentText(float endX, int measuredWidth) {
        AnimatorSet animatorSet = new AnimatorSet();
        float f2 = -measuredWidth;
        ObjectAnimator duration = ObjectAnimator.ofFloat(this.percentText, "translationX", f2, endX).setDuration(10000L);
        double d = measuredWidth;
        double atan = Math.atan(Math.toRadians(18.0d));
        float f3 = (float) (atan * d);
        double d2 = endX;
        double atan2 = Math.atan(Math.toRadians(18.0d));
        ObjectAnimator duration2 = ObjectAnimator.ofFloat(this.percentText, "translationY", f3, -((float) (d2 * atan2))).setDuration(10000L);
        animatorSet.playTogether(duration, duration2);
        animatorSet.setInterpolator(new BezierInterpolator(0.0f, 1.18f, 0.08f, 0.88f));
        animatorSet.start();
        this.percentText.setVisibility(View.VISIBLE);
    }
}

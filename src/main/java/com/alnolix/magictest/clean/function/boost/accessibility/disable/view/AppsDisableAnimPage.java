/*
 * Shows the app-disabling flow as two stacked pages. A process page shows progress first, then a
 * done page is revealed over it by a growing circle. Event-bus handlers collect the app lists, the
 * progress and two completion flags. Once the scan flag and the process flag are both set,
 * tryStartDoneAnim inflates the done page and starts a 600 ms reveal. drawChild paints that reveal
 * from the done page's drawing cache until the animation ends, then draws the page normally.
 * Registration follows attach and detach, and starts in the constructor so that events sent before
 * attach still arrive.
 */
package com.alnolix.magictest.clean.function.boost.accessibility.disable.view;

import android.graphics.Color;
import com.alnolix.magictest.R;
import app.launcher.runtime.SharedStore;
import app.launcher.runtime.SafeContextWrapper;
import app.usage.model.UsageRecordTag;
import app.common.lib.base.feature.boost.accessibility.task.CacheScanHelper;
import app.common.lib.base.feature.boost.accessibility.task.CacheScanMarker;
import app.common.lib.base.feature.boost.accessibility.task.AccessibilityUtils;
import app.common.lib.base.feature.boost.accessibility.task.PostUninstallResultTask;
import app.common.lib.base.feature.boost.accessibility.task.PostUninstallTask;
import app.common.lib.base.feature.boost.accessibility.task.CacheScanTask;
import app.common.lib.base.feature.boost.accessibility.task.CleanJunkScanDoneEvent;
import app.function.ad.model.AdDelayConfig;
import app.ui.effect.animation.MotionAnimation;
import app.ui.effect.animation.EffectColors;
import app.boost.base.core.util.LongEvaluator;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.alnolix.magictest.clean.application.ZBoostApplication;
import com.alnolix.magictest.clean.common.ui.CommonTitle;

import java.util.ArrayList;
import java.util.List;

public class AppsDisableAnimPage extends FrameLayout implements CommonTitle.OnBackClickListener {
    public AppsDisableDoneAnimPage doneAnimPage;
    /**
     * Total app count read once in initPage and passed to the done page as the count the
     * percentage is measured against.
     */
    public int enabledAppCount;
    public LayoutInflater inflater;
    public Canvas mBitmapCanvas;
    public CommonTitle mTitle;
    public Context mcontext;
    public Paint paint;
    public AppsDisableProcessAnimPage processAnimPage;
    /**
     * Set by CacheScanTask; tryStartDoneAnim needs both this and scanDone before it builds the
     * done page.
     */
    public boolean processFinished;
    public MotionAnimation revealAnimation;
    public boolean scanDone;
    public BitmapShader shader;
    /**
     * Replaced, not appended, by each CacheScanMarker event; its size becomes the success count on
     * the done page.
     */
    public final List<UsageRecordTag> appList = new ArrayList();
    public final List<UsageRecordTag> resultList = new ArrayList();
    /**
     * True between PostUninstallTask and PostUninstallResultTask; onBackClick cancels the process
     * page only inside this window.
     */
    public boolean processRunning = false;
    /**
     * Set in initPage because the constructor already registers, so the first onAttachedToWindow
     * does not register a second time.
     */
    private boolean eventRegistered = false;
    // Event bus subscriber; the bus finds the handlers by their method name.
    public final Object eventSubscriber = new Object() {
        public void onEventMainThread(CacheScanTask cacheScanTask) {
            AppsDisableAnimPage.this.processFinished = true;
            AppsDisableAnimPage.this.tryStartDoneAnim();
        }

        public void onEventMainThread(CacheScanMarker cacheScanMarker) {
            // Clearing first means only the latest marker's apps are kept.
            AppsDisableAnimPage.this.appList.clear();
            AppsDisableAnimPage.this.appList.addAll(cacheScanMarker.getApps());
        }

        public void onEventMainThread(CacheScanHelper cacheScanHelper) {
            AppsDisableAnimPage.this.scanDone = true;
            AppsDisableAnimPage.this.resultList.clear();
            AppsDisableAnimPage.this.resultList.addAll(cacheScanHelper.getApps());
            AppsDisableAnimPage.this.tryStartDoneAnim();
        }

        public void onEventMainThread(AccessibilityUtils accessibilityUtils) {
            if (AppsDisableAnimPage.this.processAnimPage != null) {
                AppsDisableAnimPage.this.processAnimPage.setProgress(accessibilityUtils.getProgress());
            }
        }

        public void onEventMainThread(PostUninstallTask postUninstallTask) {
            AppsDisableAnimPage.this.processRunning = true;
        }

        public void onEventMainThread(PostUninstallResultTask postUninstallResultTask) {
            AppsDisableAnimPage.this.processRunning = false;
        }

        public void onEventMainThread(AdDelayConfig adDelayConfig) {
            if (AppsDisableAnimPage.this.mTitle != null) {
                AppsDisableAnimPage.this.mTitle.setBackgroundColor(EffectColors.accentColor);
            }
        }
    };

    public AppsDisableAnimPage(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initPage();
    }

    public AppsDisableAnimPage(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initPage();
    }

    public AppsDisableAnimPage(Context context) {
        super(context);
        initPage();
    }

    // While the reveal animation runs, the done page is drawn as a growing circle filled with its drawing cache.
    @Override
    public boolean drawChild(Canvas canvas, View view, long drawingTime) {
        MotionAnimation motionAnimation;
        // Only the done page is intercepted, and only while the reveal is running; every other
        // child, and the done page after the reveal, falls through to the normal draw.
        if (this.doneAnimPage != null && view == this.doneAnimPage && (motionAnimation = this.revealAnimation) != null && !motionAnimation.hasEnded()) {
            // The shader is built from the cache on the first frame that has one; if
            // getDrawingCache returns null, nothing is drawn for the done page in that frame.
            if (this.mBitmapCanvas == null) {
                Bitmap drawingCache = this.doneAnimPage.getDrawingCache();
                if (drawingCache != null) {
                    this.mBitmapCanvas = new Canvas();
                    this.mBitmapCanvas.setBitmap(drawingCache);
                    BitmapShader bitmapShader = new BitmapShader(drawingCache, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    this.shader = bitmapShader;
                    this.paint.setShader(bitmapShader);
                }
            }
            if (this.mBitmapCanvas != null) {
                canvas.save();
                MotionAnimation motionAnimation2 = this.revealAnimation;
                // The circle is centred at the animation's start point and its radius is the
                // animation's current progress, so the shaded area grows frame by frame.
                canvas.drawCircle(motionAnimation2.startX, motionAnimation2.startY, motionAnimation2.progress, this.paint);
                canvas.restore();
            }
            // Skips the normal draw of the done page, so during the reveal only the circle shows
            // it.
            return false;
        }
        Animation animation = this.revealAnimation;
        // On the first draw after the reveal ends, the shader, paint and cache are dropped and the
        // process page is hidden, because the done page now covers it fully.
        if (animation != null && animation.hasEnded()) {
            this.revealAnimation = null;
            this.shader = null;
            this.paint = null;
            this.doneAnimPage.setDrawingCacheEnabled(false);
            this.doneAnimPage.destroyDrawingCache();
            this.processAnimPage.setVisibility(View.INVISIBLE);
        }
        return super.drawChild(canvas, view, drawingTime);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Skips registering if initPage already did; after a detach the flag is false, so
        // re-attaching registers again.
        if (!this.eventRegistered) {
            ZBoostApplication.getEventBus().register(this.eventSubscriber);
            this.eventRegistered = true;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (this.eventRegistered) {
            ZBoostApplication.getEventBus().unregister(this.eventSubscriber);
            this.eventRegistered = false;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.mTitle = (CommonTitle) findViewById(R.id.apps_disable_anim_title);
        // mcontext is already set here because every constructor runs initPage before inflation
        // can finish.
        this.mTitle.setTitleName(this.mcontext.getString(R.string.app_manager));
        this.mTitle.hideTopBars();
        this.mTitle.setOnBackListener(this);
    }

    public final void initPage() {
        this.mcontext = new SafeContextWrapper(getContext());
        ZBoostApplication.getEventBus().register(this.eventSubscriber);
        this.eventRegistered = true;
        // Precondition: a value must be stored under this key before the page is built, because a
        // null result would fail when it is unboxed.
        this.enabledAppCount = ((Integer) SharedStore.remove("key_accessibilitty_all_enabled_apps_count")).intValue();
        WindowManager windowManager = (WindowManager) this.mcontext.getSystemService("window");
        this.inflater = (LayoutInflater) this.mcontext.getSystemService("layout_inflater");
        this.processAnimPage = (AppsDisableProcessAnimPage) this.inflater.inflate(R.layout.apps_disable_process_page, this, false);
        // Index 0 keeps the process page below the done page, which is added later at index 1.
        addView(this.processAnimPage, 0);
    }

    public final void tryStartDoneAnim() {
        if (this.doneAnimPage != null) {
            return;
        }
        // The two events can arrive in either order. For example, if CacheScanHelper comes first,
        // only scanDone is set and nothing starts; the later CacheScanTask then sets
        // processFinished and starts the animation. The doneAnimPage check stops a second start.
        if (this.scanDone && this.processFinished) {
            startDoneAnim();
        }
    }

    public final void startDoneAnim() {
        this.doneAnimPage = (AppsDisableDoneAnimPage) this.inflater.inflate(R.layout.apps_disable_done_page, this, false);
        // enabledAppCount is the total and the size of appList is the success count; together they
        // give the percentage shown.
        this.doneAnimPage.updateCounts(this.enabledAppCount, this.appList.size());
        addView(this.doneAnimPage, 1);
        // The drawing cache must be enabled before the first reveal frame, since drawChild fills
        // the circle from it.
        this.doneAnimPage.setDrawingCacheEnabled(true);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(Color.BLACK);
        this.revealAnimation = new MotionAnimation();
        this.revealAnimation.setDuration(600L);
        this.revealAnimation.setup(getWidth() / 2, getHeight() / 2, getWidth(), getHeight());
        // The animator counts from 0 to 600 as elapsed milliseconds. Each value is fed to
        // getTransformation as the current time, so the MotionAnimation's progress moves in step
        // with the animator, and each update invalidates so that drawChild repaints.
        ValueAnimator ofObject = ValueAnimator.ofObject(new LongEvaluator(), 0, Long.valueOf(this.revealAnimation.getDuration()));
        ofObject.setDuration(this.revealAnimation.getDuration());
        ofObject.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                AppsDisableAnimPage.this.revealAnimation.getTransformation(((Long) valueAnimator.getAnimatedValue()).longValue(), null);
                AppsDisableAnimPage.this.invalidate();
            }
        });
        ofObject.start();
    }

    @Override
    public void onBackClick() {
        // Cancels only while an uninstall is between its start and result events. The
        // CleanJunkScanDoneEvent below is posted in every case.
        if (this.processRunning && this.processAnimPage != null) {
            this.processAnimPage.cancel();
        }
        ZBoostApplication.postEvent(new CleanJunkScanDoneEvent());
    }
}

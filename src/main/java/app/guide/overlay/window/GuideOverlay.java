/*
 * Manages two full-screen overlay windows for a floating-window guide: a tip layer with a message
 * and an icon, and a touch layer holding a ripple and an arrow. showTip and showTouch add the
 * layers through WindowManager, and updatePosition aims the ripple and arrow at a hotspot
 * rectangle. fadeInTip starts a chain: the tip background darkens over 500 ms, then the ripple and
 * arrow start. When the arrow finishes, the ripple is cancelled and the icon spins and scales, and
 * the end of the icon animation sets dismissCount to zero. Taps and back presses on the touch
 * layer decrement dismissCount and remove both layers once it has reached zero or below.
 */
package app.guide.overlay.window;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import app.ad.util.DisplayUtils;
import app.launcher.runtime.SafeContextWrapper;

import com.alnolix.magictest.clean.R;
import com.alnolix.magictest.clean.floatwindow.guide.ArrowView;
import com.alnolix.magictest.clean.floatwindow.guide.Ripple;

public class GuideOverlay implements ArrowView.ArrowFinishListener, Ripple.OnRippleFinishListener {
    public LayoutParams lp;
    public View tipLayout;
    /**
     * True while the layer is not added to the window manager; the show and hide methods check and
     * flip these flags so each add and each remove happens once.
     */
    public boolean tipLayoutDetached = true;
    public View touchLayout;
    public boolean touchLayoutDetached = true;
    public Ripple ripple;
    public ArrowView arrow;
    public ImageView iconView;
    public TextView msgView;
    public WindowManager windowMgr;
    public static GuideOverlay instance;
    /**
     * Starts at 1, so the first tap or back press only lowers it to 0 and the next one removes the
     * layers; after the icon animation ends it is 0, so a single press hides them.
     */
    public int dismissCount = 1;
    public LayoutInflater inflater;

    public Context context;

    public GuideOverlay(Context context) {
        // The wrapped context is used for the window service and text lookup, while the inflater
        // uses the context as passed.
        this.context = new SafeContextWrapper(context);
        this.inflater = LayoutInflater.from(context);
        initViews();
        initWindowParams();
    }

    public final void initViews() {
        tipLayout = inflater.inflate(R.layout.g_window_tip, null);
        touchLayout = inflater.inflate(R.layout.g_window_touch, null);
        touchLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The helper returns the value before decrementing: 1 on the first press (no
                // hide), then 0 or less (hide).
                if (decrementDismissCount(GuideOverlay.this) <= 0) {
                    hideAll();
                }
            }
        });
        touchLayout.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK)
                        && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if (decrementDismissCount(GuideOverlay.this) <= 0) {
                        hideAll();
                    }
                }
                // Returning false leaves the back key unconsumed after it has been counted.
                return false;
            }
        });
        ripple = (Ripple) touchLayout.findViewById(R.id.ripple);
        ripple.setOnRippleFinishListener(this);
        ripple.setColor(0xccffffff);
        arrow = (ArrowView) touchLayout.findViewById(R.id.arrow);
        arrow.setOnArrowFinishListener(this);
        arrow.setColor(0xccffffff);

        iconView = (ImageView) tipLayout.findViewById(R.id.tip_icon);
        msgView = (TextView) tipLayout.findViewById(R.id.tip_text);
    }

    public final void resetDismissCount() {
        dismissCount = 0;
    }

    @SuppressLint("NewApi")
    public final void initWindowParams() {
        windowMgr = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        lp = new LayoutParams();
        lp.alpha = 1.0f;
        // Both layers share these parameters: full screen, translucent and anchored at bottom
        // center.
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        lp.flags = android.R.string.cancel;
        lp.format = PixelFormat.TRANSLUCENT;
        lp.type = LayoutParams.TYPE_PHONE;
    }

    public final void startArrow() {
        arrow.startAnimation();
    }

    public final void startRipple() {
        ripple.startRipple();
    }

    /**
     * Starts the ripple and then the arrow; it runs when the background fade in fadeInBackground
     * ends.
     */
    public final void stopAllAnimations() {
        startRipple();
        startArrow();
    }

    public static View getTipLayout(GuideOverlay overlay) {
        return overlay.tipLayout;
    }

    public final void fadeInBackground() {
        ValueAnimator bkAlpha = ValueAnimator.ofInt(0, 170);
        bkAlpha.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = ((Integer) animation.getAnimatedValue()).intValue();
                // Multiplying puts the value into the alpha byte of black, so 170 becomes
                // 0xAA000000.
                int color = value * 0x01000000;
                getTipLayout(GuideOverlay.this).setBackgroundColor(color);
            }
        });
        bkAlpha.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                stopAnimations(GuideOverlay.this);
            }
        });
        bkAlpha.setDuration(500L);
        bkAlpha.start();
    }

    public static void stopAnimations(GuideOverlay overlay) {
        overlay.stopAllAnimations();
    }

    public final void startIconAnimation() {
        iconView.setVisibility(View.VISIBLE);
        // Rotation and scale both pivot on the icon's center; the set's 2000 ms duration and
        // linear interpolator apply to both.
        RotateAnimation anim = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setDuration(2000L);
        ScaleAnimation scaleAnim = new ScaleAnimation(0.5F, 1.5F, 0.5F, 1.5F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        scaleAnim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                // The scale's end sets dismissCount to 0, so the next tap or back press hides the
                // overlay.
                clearDismissCount(GuideOverlay.this);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
        AnimationSet animSet = new AnimationSet(context, null);
        animSet.setDuration(2000L);
        animSet.setInterpolator(new LinearInterpolator());
        animSet.addAnimation(anim);
        animSet.addAnimation(scaleAnim);
        // Fill-after keeps the icon in its final, 1.5× scaled state.
        animSet.setFillAfter(true);
        iconView.startAnimation(animSet);
    }

    public static void clearDismissCount(GuideOverlay overlay) {
        overlay.resetDismissCount();
    }

    public static GuideOverlay getInstance(Context context) {
        // Created once; later calls ignore their context argument.
        if (instance == null) {
            instance = new GuideOverlay(context);
        }
        return instance;
    }

    public void fadeInTip() {
        fadeInBackground();
    }

    public void hideAll() {
        hideTouch();
        hideTip();
    }

    public void hideTip() {
        if (!tipLayoutDetached) {
            windowMgr.removeView(tipLayout);
            tipLayoutDetached = true;
        }
    }

    public void hideTouch() {
        if (!touchLayoutDetached) {
            windowMgr.removeView(touchLayout);
            touchLayoutDetached = true;
        }
        // The ripple is finished even when the touch layer was already detached.
        ripple.finishRipple();
    }

    // Returns the count before it is decremented
    public static int decrementDismissCount(GuideOverlay overlay) {
        return overlay.dismissCount--;
    }

    public final void positionArrow(int hotspotLeft, int hotspotTop, int hotspotRight,
                               int hotspotBottom) {
        // The arrow starts at the hotspot edge that faces the screen center, halfway down it.
        // Example: on a 1080-wide screen, hotspot (100, 400, 200, 500) has left ≤ 540, so the
        // start is (200, 450); with a left of 900 it would start at (900, ...).
        int height = hotspotBottom - hotspotTop;
        DisplayUtils.init(context);
        if (hotspotLeft <= DisplayUtils.screenWidth / 2) {
            arrow.setStartPoint(hotspotRight, hotspotTop + height / 2);
        } else {
            arrow.setStartPoint(hotspotLeft, hotspotTop + height / 2);
        }
    }

    public final void positionRipple(int hotspotLeft, int hotspotTop, int hotspotRight,
                                int hotspotBottom) {
        // Uses the same side choice as positionArrow; the ripple is centered on that edge and
        // sized to the hotspot's width and height.
        int size = hotspotBottom - hotspotTop;
        int width = hotspotRight - hotspotLeft;
        DisplayUtils.init(context);
        if (hotspotLeft <= DisplayUtils.screenWidth / 2) {
            ripple.setCenterAndSize(hotspotRight, hotspotTop + size / 2, width, size);
        } else {
            ripple.setCenterAndSize(hotspotLeft, hotspotTop + size / 2, width, size);
        }
    }

    @Override
    public void onFinish() {
        // The arrow's completion hands the display over from the ripple to the icon animation.
        ripple.cancelAnimation();
        startIconAnimation();
    }

    @Override
    public void onRippleFinish() {
    }

    public void showTip() {
        if (tipLayoutDetached) {
            // The tip layer takes focus so it can receive key events, and its message text is set
            // again on each add.
            windowMgr.addView(tipLayout, lp);
            tipLayout.setFocusable(true);
            tipLayout.setFocusableInTouchMode(true);
            tipLayout.requestFocus();
            msgView.setText(context.getText(R.string.fw_suspension_guide_desc));
            tipLayoutDetached = false;
        }
    }

    public void showTouch() {
        if (touchLayoutDetached) {
            // The touch layer takes focus so its key listener receives KEYCODE_BACK.
            windowMgr.addView(touchLayout, lp);
            touchLayout.setFocusable(true);
            touchLayout.setFocusableInTouchMode(true);
            touchLayout.requestFocus();
            touchLayoutDetached = false;
        }
    }

    public void updatePosition(int left, int top, int right, int bottom) {
        positionRipple(left, top, right, bottom);
        positionArrow(left, top, right, bottom);
    }
}

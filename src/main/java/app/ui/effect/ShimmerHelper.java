/*
 * Draws a shimmer over a host view: a tilted band with a colour-to-transparent gradient that
 * slides left to right across the view while fading in and out, repeating forever. onSizeChanged
 * builds the band and two infinite 1200 ms animators grouped in an AnimatorSet. draw starts that
 * set whenever it is not started and paints the band at the current offset. Each frame of the
 * translation animator invalidates the view, so drawing and animation drive each other. The set is
 * cancelled when the host stops being visible, when the host unregisters, and when a BoolSetting
 * event with a false value arrives. A later draw starts it again.
 */
package app.ui.effect;

import app.packages.ColorUtil;
import app.boost.eventbus.MainThreadEventSubscriber;
import app.boost.eventbus.model.BoolSetting;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.alnolix.magictest.clean.application.ZBoostApplication;

public class ShimmerHelper {
    public Host host;
    /**
     * The band's tilt in degrees: draw applies it with canvas.rotate, and buildAnimators uses it
     * to size the band.
     */
    public int angle = 42;
    public final ShapeDrawable drawable = new ShapeDrawable(new RectShape());
    public ValueAnimator alphaAnimator;
    public ValueAnimator translateAnimator;
    public final Paint paint;
    public int color = Color.WHITE;
    public AnimatorSet animatorSet;
    public int translateX;
    public boolean enabled = true;
    /**
     * Both animators share this listener and are told apart by identity. Alpha frames only change
     * the drawable's alpha. Translation frames move the band and invalidate the view, which also
     * brings the alpha change to the screen.
     */
    public final ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (alphaAnimator == animation) {
                int value = (int) animation.getAnimatedValue();
                drawable.setAlpha(value);
            } else if (translateAnimator == animation) {
                translateX = (int) animation.getAnimatedValue();
                getView().invalidate();
            }
        }
    };

    /**
     * Any BoolSetting event with a false value cancels the running set, whatever setting it
     * carries; true values do nothing here.
     */
    public final MainThreadEventSubscriber<BoolSetting> eventSubscriber = new MainThreadEventSubscriber<BoolSetting>() {
        @Override
        public void onEventMainThread(BoolSetting setSettingEvent) {
            if (!setSettingEvent.getValue() && animatorSet != null) {
                animatorSet.cancel();
            }
        }
    };

    public ShimmerHelper(Host host) {
        // getView casts the host to View, so anything that is not a View is refused here.
        if (!View.class.isInstance(host)) {
            throw new IllegalArgumentException("view is not a View - -b, you know what I mean, don't you?");
        }
        this.host = host;
        getView().setWillNotDraw(false);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setColor(Color.WHITE);
    }

    public final View getView() {
        return (View) host;
    }

    /**
     * Each subscribe needs a matching unregister, which the host calls on detach.
     */
    public void register() {
        ZBoostApplication.getEventBus().subscribe(eventSubscriber);
    }

    public void unregister() {
        ZBoostApplication.getEventBus().unsubscribe(eventSubscriber);
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    public final void buildAnimators() {
        View view = getView();
        double angle2 = Math.toRadians(angle);
        // The band is 40% of the view width; for a view 500 px wide it is 200 px.
        float shimmerWidth = view.getWidth() * 0.4f;
        // With angle 42 the value in radians is about 0.733 and its atan is about 0.632, so for a
        // 200 px band dx is about -200 × 0.632 × 1.2, or -152.
        float dx = (float) (-shimmerWidth * Math.atan(angle2) * 1.2f);
        // acos(0.733) is about 0.749. For a view 100 px high this gives about 152 + 133.5 = 285.5.
        float dy = (float) (Math.abs(dx) + (view.getHeight() / Math.acos(angle2)));
        // The band stays invisible until the alpha animator drives it.
        drawable.setAlpha(0);
        // Continuing that example, the bounds become (0, -151, 200, 133): the int casts truncate
        // toward zero, and the band starts above the top edge.
        drawable.setBounds(0, (int) dx, (int) (0 + shimmerWidth), (int) (0 + dy + dx));
        int color1 = ColorUtil.withAlpha(color, 0);
        int color2 = ColorUtil.withAlpha(color, 255);
        // The gradient runs across the band's width: transparent up to 20%, full colour at 50%,
        // and transparent again from 80%.
        Shader shader = new LinearGradient(0, 0, drawable.getBounds().width(), 0, new int[]{color1, color2,
                color1},
                new float[]{0.2f, 0.5f, 0.8f}, Shader.TileMode.MIRROR);
        drawable.getPaint().setShader(shader);
        // The sweep starts one band width left of the view and ends one band width past its right
        // edge; for a view 500 px wide that is -200 to 700.
        final int left = -(int) shimmerWidth;
        final int right = (int) (view.getWidth() + shimmerWidth);
        // Old animators and the old set are cancelled before being replaced, so a resize does not
        // leave a second sweep running.
        if (translateAnimator != null) {
            translateAnimator.setRepeatCount(0);
            translateAnimator.cancel();
        }
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
        }
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        translateAnimator = ValueAnimator.ofInt(left, right);
        translateAnimator.setDuration(1200);
        translateAnimator.setRepeatMode(ValueAnimator.RESTART);
        translateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        translateAnimator.addUpdateListener(updateListener);

        // Alpha rises 0 → 150 → 0 in each cycle. It has the same 1200 ms period and interpolator
        // shape as the sweep, so the band is brightest near the middle of its travel.
        alphaAnimator = ValueAnimator.ofInt(0, 150, 0);
        alphaAnimator.setDuration(1200);
        alphaAnimator.setRepeatMode(ValueAnimator.RESTART);
        alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
        alphaAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        alphaAnimator.addUpdateListener(updateListener);

        animatorSet = new AnimatorSet();
        // Grouping the animators lets draw, visibility changes and the bus start or cancel both at
        // once.
        animatorSet.playTogether(translateAnimator, alphaAnimator);
    }

    public void onVisibilityChanged(int visibility) {
        // Only hiding cancels the set; becoming visible again restarts it through the next draw.
        if (visibility != View.VISIBLE && animatorSet != null) {
            animatorSet.cancel();
        }
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        buildAnimators();
    }

    public void draw(Canvas canvas) {
        // setEnabled only flips this flag, so a change shows on the next draw, and animators that
        // are already running keep running.
        if (!enabled) {
            return;
        }
        // The set is null until the first size change. Once it has been cancelled, isStarted
        // returns false, so the next draw starts it again.
        if (animatorSet != null && !animatorSet.isStarted()) {
            animatorSet.start();
        }
        View view = getView();
        canvas.save();
        // The clip keeps the rotated band, which is taller than the view, from painting outside
        // the view.
        canvas.clipRect(0, 0, view.getWidth(), view.getHeight());
        // Translating before rotating keeps the sweep horizontal in view coordinates, with the
        // tilt pivoting about the band's origin at (translateX, 0).
        canvas.translate(translateX, 0);
        canvas.rotate(angle);
        drawable.draw(canvas);
        // Restoring removes the clip, translation and rotation before anything else draws on this
        // canvas.
        canvas.restore();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * The interface has no methods; the helper only requires that the host is a View.
     */
    public interface Host {
    }
}

package app.lock.anim;

import app.ad.loader.AdLoaderThree;
import screenlock.core.LockScreenMarker;
import screenlock.core.storage.WorkerHandlers;
import ui.effects.ScreenUtils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.quick.screenlock.R;
import com.quick.screenlock.ad.CommonAdActivity;
import com.eltetix.commerce.adhelper.AppAdManager;

import java.util.ArrayList;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CleanAnimationView extends RelativeLayout {
    static {
        new Random();
    }
    public int alpha = 0x00;

    public class SecondaryParticle {
        public float fadeIn;
        public float fadeOut;
        public float startTime;
        public float endTime;
        public int rotation;
        public PointF startPoint;
        public PointF endPoint;
        public float scaleFrom;
        public float scaleTo;
        public float toFraction(float time) {
            // Returns 0 outside the window and the linear position inside it, e.g. start 0.2, end
            // 0.6, time 0.4 gives 0.5. Equal start and end divide by zero.
            return ((time < startTime) || (time > endTime)) ? 0 : (time - startTime)/(endTime - startTime);
        }
    }

    public class Particle {
        public float fadeIn;
        public float fadeOut;
        public float startTime;
        public float endTime;
        public int rotation;
        public PointF startPoint;
        public PointF endPoint;
        public float scaleFrom;
        public float scaleTo;
        public float toFraction(float time) {
            return ((time < startTime) || (time > endTime)) ? 0 : (time - startTime)/(endTime - startTime);
        }
    }

    public float progress;
    public SparseArray<Particle> particles;
    public SparseArray<SecondaryParticle> secondaryParticles;
    public PointF startPoint;
    public PointF centerPoint;
    public ValueAnimator valueAnimator;
    public AnimatorSet animatorSet;
    public boolean cleanFinished;
    public Interpolator interpolator;

    public ArrayList<Drawable> primaryDrawables;
    public ArrayList<Drawable> secondaryDrawables;
    public Drawable centerDrawable;
    public Drawable rotorDrawable;
    public Drawable overlayDrawable;
    public Drawable altIconDrawable;

    public int rotation;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Consumes every touch without dispatching it, so the children never receive input.
        return true;
    }

    /**
     * Builds the scene and starts it at once: the coloured junk (primary particles) and the stars
     * (secondary ones) fly into the bin while it rises to the centre of the screen, the lid turns,
     * and the overlay fades in, at whose middle the result page opens. The result's ad starts
     * loading now, so that it is there when the page shows it.
     */
    public CleanAnimationView(Context context) {
        super(context);
        AppAdManager.getInstance().loadAd(context, AdLoaderThree.getAdIndex());
        int width = ScreenUtils.getScreenWidth(context);
        int height = ScreenUtils.getScreenHeight(context);
        centerPoint = new PointF(width / 2f, height / 2f);
        startPoint = new PointF(width / 2f, height * 0.75f);
        centerDrawable = centeredDrawable(R.drawable.locker_ic_lock_clean_bucket_empty);
        altIconDrawable = centeredDrawable(R.drawable.locker_ic_lock_clean_bucket_full);
        rotorDrawable = centeredDrawable(R.drawable.locker_ic_lock_clean_cover);
        overlayDrawable = getResources().getDrawable(R.drawable.locker_default_theme_clean_bloom);
        interpolator = new AccelerateDecelerateInterpolator();
        Random random = new Random();
        primaryDrawables = new ArrayList<>();
        particles = new SparseArray<>();
        int[] junk = {R.drawable.locker_ic_lock_clean_green, R.drawable.locker_ic_lock_clean_orange,
                R.drawable.locker_ic_lock_clean_purple, R.drawable.locker_ic_lock_clean_red};
        for (int i = 0; i < junk.length; i++) {
            primaryDrawables.add(centeredDrawable(junk[i]));
            Particle particle = new Particle();
            particle.startTime = i * 0.1f;
            particle.endTime = particle.startTime + 0.6f;
            particle.startPoint = new PointF(random.nextInt(width), 0);
            particle.endPoint = centerPoint;
            particle.scaleFrom = 1f;
            particle.scaleTo = 0.3f;
            particle.rotation = random.nextInt(360);
            particles.put(i, particle);
        }
        secondaryDrawables = new ArrayList<>();
        secondaryParticles = new SparseArray<>();
        for (int i = 0; i < 6; i++) {
            secondaryDrawables.add(centeredDrawable(R.drawable.locker_ic_lock_clean_star));
            SecondaryParticle particle = new SecondaryParticle();
            particle.startTime = random.nextFloat() * 0.4f;
            particle.endTime = particle.startTime + 0.5f;
            particle.startPoint = new PointF(random.nextInt(width), height);
            particle.endPoint = centerPoint;
            particle.scaleFrom = 0.5f;
            particle.scaleTo = 1f;
            particle.rotation = random.nextInt(360);
            secondaryParticles.put(i, particle);
        }
        // progress runs through the scene's phases (0 to 150) while the lid turns twice.
        valueAnimator = ValueAnimator.ofFloat(0, 150);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(animation -> {
            progress = (Float) animation.getAnimatedValue();
            invalidate();
        });
        ValueAnimator rotorAnimator = ValueAnimator.ofInt(0, 720);
        rotorAnimator.addUpdateListener(animation -> rotation = (Integer) animation.getAnimatedValue());
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(valueAnimator, rotorAnimator);
        animatorSet.setDuration(3000);
        animatorSet.start();
    }

    /**
     * The drawable with its intrinsic size, centred on the point the scene translates to.
     */
    public final Drawable centeredDrawable(int id) {
        Drawable drawable = getResources().getDrawable(id);
        int w = drawable.getIntrinsicWidth() / 2;
        int h = drawable.getIntrinsicHeight() / 2;
        drawable.setBounds(-w, -h, w, h);
        return drawable;
    }

    public void openCleanResult() {
        // Only a LockScreenOverlay parent gets getCleanMem before the result activity starts.
        if( getParent() != null && getParent() instanceof LockScreenOverlay) {
            LockScreenOverlay lockScreenOverlay = (LockScreenOverlay)getParent();
            lockScreenOverlay.getCleanMem();
        }
        CommonAdActivity.ResultInfo resultInfo = new CommonAdActivity.ResultInfo(R.string.locker_clean_finish, R.string.locker_clean_finish_desc, AdLoaderThree.getAdIndex());
        Intent actIntent = CommonAdActivity.newIntent(getContext(), resultInfo);
        getContext().startActivity(actIntent);
    }

    public void cancelAnimationDelayed() {
        WorkerHandlers.getMainHandler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // Checked again because the set may have ended during the delay.
                if(animatorSet != null && animatorSet.isRunning()) {
                    animatorSet.cancel();
                }
            }
        }, 500);
    }

    public void setAnimatorListener(Animator.AnimatorListener listener) {
        animatorSet.addListener(listener);
    }

    public boolean isAnimating() {
        return valueAnimator != null && valueAnimator.isRunning();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        canvas.save();
        // The opaque fill is drawn after super.dispatchDraw, so it covers anything the children
        // drew.
        alpha = 0xff;
        canvas.drawColor(Color.argb(alpha, 0x65, 0xBC, 0xFF));
        canvas.restore();
        // Progress phases: below 30 the particle scene runs, e.g. progress 15 gives fraction 0.5;
        // from 30 to 55 the center icons show; from 55 to 150 the overlay shows; at 150 and above
        // only the background is drawn.
        if( progress < 30 ) {
            float fraction = progress / 30;
            drawScene(canvas, fraction );
        } else if( progress < 55 ) {
            float fraction = (progress - 30)/25f;
            drawCenterIcons(canvas, fraction);
        } else if( progress < 150 ) {
            // Reaches 1 at progress 70. Alpha stays 0 up to 0.3 and then ramps up, e.g. 0.65 gives
            // (0.35*255/0.7)=127 and 1 gives 255.
            float ovalDrawableFraction = Math.min(1, (progress - 55)/15f);
            int layerId = canvas.save();
            if( ovalDrawableFraction > 0.3f ) {
                overlayDrawable.setAlpha((int)((ovalDrawableFraction - 0.3f)*255/0.7f));
                overlayDrawable.draw(canvas);
            }
            canvas.restoreToCount(layerId);

            // At 0.5, which is progress 62.5, the result opens once; cleanFinished blocks repeats
            // on later frames.
            if( ovalDrawableFraction >= 0.5f) {
                if( !cleanFinished) {
                    openCleanResult();
                    cleanFinished = true;
                }
            }
        }
    }

    public final int computeAlpha(float start, float end, float progress) {
        // Scaled to 0–255 when start and end lie in [0,1].
        return (int)(computeFade(start, end, progress)*255);
    }

    public final float computeFade(float start, float end, float progress) {
        // The first tenth ramps from start to 1, the middle holds 1, and the last tenth falls to
        // end. E.g. start 0 at 0.05 gives 0.5; end 0.2 at 0.95 gives 0.6.
        return progress < 0.1f ? start + (1 - start) * progress / 0.1f : progress < 0.9f ? 1 : end + (1 - end)*(1 - progress)/0.1f;
    }

    public final void drawCenterIcons(Canvas canvas, float fraction) {
        final int rotorWidth = rotorDrawable.getIntrinsicWidth()/4;
        final int centerHeight = centerDrawable.getIntrinsicHeight()/2 - ScreenUtils.dpToPx(getContext(), 5f);
        PointF point = centerPoint;
        canvas.save();
        canvas.translate(point.x, point.y);
        // Icon and rotor turn opposite ways by the rotation field. Past 0.85, which is progress
        // 51.25, the alternate icon replaces the center one.
        canvas.rotate(rotation, -rotorWidth, -centerHeight);
        if( fraction > 0.85f ) {
            altIconDrawable.setAlpha(0xff);
            altIconDrawable.draw(canvas);
        } else {
            centerDrawable.setAlpha(0xff);
            centerDrawable.draw(canvas);
        }
        canvas.restore();

        canvas.save();
        canvas.translate(point.x, point.y);
        canvas.rotate(-rotation, -rotorWidth, -centerHeight);
        rotorDrawable.setAlpha(0xff);
        rotorDrawable.draw(canvas);
        canvas.restore();
    }

    public final void drawScene(Canvas canvas, float fraction) {

        canvas.save();
        int count = primaryDrawables.size();
        for( int i = 0; i < count; i++ ) {
            Drawable animDrawable = primaryDrawables.get(i);
            if( animDrawable == null ) {
                continue;
            }

            Particle particle = particles.get(i);
            // A particle is drawn only when startTime < fraction <= endTime. Drawables pair with
            // particles by index.
            if( particle == null || ( particle.startTime >= fraction ) || ( particle.endTime < fraction) ) {
                continue;
            }

            // The interpolated local progress drives the path, scale and alpha together.
            float progress = interpolator.getInterpolation(particle.toFraction(fraction));
            canvas.save();
            PointF point =  bezierPoint(progress, particle.startPoint, particle.endPoint);
            canvas.translate(point.x, point.y);
            float scale = lerp(particle.scaleFrom, particle.scaleTo, progress);
            canvas.scale(scale, scale);
            canvas.rotate(particle.rotation);
            animDrawable.setAlpha(computeAlpha(particle.fadeIn, particle.fadeOut, progress));
            animDrawable.draw(canvas);
            canvas.restore();

        }

        count = secondaryDrawables.size();
        for( int i = 0; i < count; i++ ) {
            Drawable animDrawable = secondaryDrawables.get(i);
            if( animDrawable == null ) {
                continue;
            }

            SecondaryParticle particle = secondaryParticles.get(i);
            if( particle == null || ( particle.startTime >= fraction ) || ( particle.endTime < fraction) ) {
                continue;
            }

            float progress = interpolator.getInterpolation(particle.toFraction(fraction));
            canvas.save();
            PointF point =  bezierPoint(progress, particle.startPoint, particle.endPoint);
            canvas.translate(point.x, point.y);
            float scale = lerp(particle.scaleFrom, particle.scaleTo, progress);
            canvas.scale(scale, scale);
            canvas.rotate(particle.rotation);
            animDrawable.setAlpha(computeAlpha(particle.fadeIn, particle.fadeOut, progress));
            animDrawable.draw(canvas);
            canvas.restore();
        }
        canvas.restore();

        canvas.save();
        // Slides from startPoint.y to centerPoint.y over the first half of the scene, then holds;
        // x stays at centerPoint.x.
        canvas.translate(centerPoint.x, startPoint.y + (centerPoint.y - startPoint.y)*Math.min(1, fraction * 2));
        centerDrawable.setAlpha(0xff);
        centerDrawable.draw(canvas);
        canvas.restore();

        // Here the pivot x is half the rotor width, while drawCenterIcons uses a quarter.
        final int rotorWidth = rotorDrawable.getIntrinsicWidth()/2;
        final int centerHeight = centerDrawable.getIntrinsicHeight()/2 - ScreenUtils.dpToPx(getContext(), 5f);
        int rotation;
        // Rises to 119 at 0.7, then 400*(1-fraction) starts near 120 and falls to 0 at 1.
        if( fraction <= 0.7f ) {
            rotation = (int)(171*fraction);
        } else {
            rotation = (int)(400*(1 - fraction));
        }

        canvas.save();
        canvas.translate(centerPoint.x, startPoint.y + (centerPoint.y - startPoint.y)*Math.min(1, fraction * 2));
        canvas.rotate(-rotation, -rotorWidth, -centerHeight);
        rotorDrawable.setAlpha(0xff);
        rotorDrawable.draw(canvas);
        canvas.restore();

    }

    public final float lerp( float from, float to, float fraction) {
        return from + ( to - from )*fraction;
    }
    public final PointF bezierPoint(float t, PointF start, PointF end) {
        float fraction = 1 - t;
        // A cubic Bezier with controls 100 px left at one third and 200 px right at two thirds of
        // the vertical span. E.g. start (0,0), end (0,300), t 0.5 gives (37.5,150).
        return new PointF(fraction*fraction*fraction*start.x + 3*fraction*fraction*t*(new PointF(start.x - 100, start.y + ((end.y - start.y)/3f))).x + 3*fraction*t*t*(new PointF(start.x + 200, start.y + ((end.y - start.y)*2f/3f))).x + t*t*t*end.x,
                fraction*fraction*fraction*start.y + 3*fraction*fraction*t*(new PointF(start.x - 100, start.y + ((end.y - start.y)/3f))).y + 3*fraction*t*t*(new PointF(start.x + 200, start.y + ((end.y - start.y)*2f/3f))).y + t*t*t*end.y
        );
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The overlay is stretched to the full view on every size change.
        overlayDrawable.setBounds(0, 0, w, h);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackPressedEvent(LockScreenMarker event) {
        // Only after progress passes 70 does a back event cancel the set, 500 ms later.
        if( progress > 70 ) {
            cancelAnimationDelayed();
        }
    }

    public void setup(ViewGroup viewGroup) {
        // -1 is MATCH_PARENT, so the view fills its parent.
        viewGroup.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }
}

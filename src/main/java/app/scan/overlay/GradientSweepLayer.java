/*
 * Draws one oversized, uniformly colored rectangle whose alpha follows an 800 ms FadeAnimation
 * from 0 to 1, then reports completion. onSizeChanged builds the paint, rectangle and animation,
 * so it must run before draw, which reads all three. Each draw advances the animation to
 * currentTime and applies its alpha. When the animation ends, the listener posts a
 * SweepFinishedEvent and sets finished, which ScanEffectLayer polls.
 */
package app.scan.overlay;

import app.anim.scene.AnimScene;
import app.anim.scene.BoundedLayer;
import app.anim.scene.FadeAnimation;
import app.packages.log.Logger2;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.view.animation.Animation;

import com.alnolix.magictest.R;
import com.alnolix.magictest.clean.application.ZBoostApplication;

public class GradientSweepLayer extends BoundedLayer {
    public boolean finished;
    public FadeAnimation sweepAnimation;
    public Paint paint;
    public Rect bounds2;
    public final int mode;

    public GradientSweepLayer(AnimScene scene, int mode) {
        super(scene);
        this.mode=mode;
    }

    @Override
    public void draw(Canvas canvas, int width, int height, long currentTime, long deltaTime) {
        // The animation is advanced to currentTime before its alpha is read, then scaled by 255
        // for Paint.
        sweepAnimation.getTransformation(currentTime, transformation);
        canvas.save();
        paint.setAlpha((int) (255 * sweepAnimation.getCurrentAlpha()));
        canvas.drawRect(bounds2, paint);
        canvas.restore();
    }

    @Override
    public void onSizeChanged(int width, int height) {
        super.onSizeChanged(width, height);
        // Spans five widths and runs from one height above the view to two below. For example,
        // 100×200 gives (0,-200,500,400), which is 500×600 pixels; that size also initializes the
        // animation.
        bounds2 = new Rect(0, -height, width * 5, height * 2);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        Shader shader=null;
        // Both gradient stops use the same color, so the fill is flat. MODE_NONE selects
        // transparent2, and any other mode selects purple_4a.
        if(mode==ScanEffectLayer.MODE_NONE) {
            shader = new LinearGradient(width / 2, 0, width / 2, height,
                    scene.getResources().getColor(R.color.transparent2),
                    scene.getResources().getColor(R.color.transparent2),
                    Shader.TileMode.CLAMP);
        }else{
            int purple_4a = scene.getResources().getColor(R.color.purple_4a);
            shader = new LinearGradient(width / 2, 0, width / 2, height,
                    purple_4a,
                    purple_4a,
                    Shader.TileMode.CLAMP);
        }
        paint.setShader(shader);
        sweepAnimation = new FadeAnimation(0, 1);
        sweepAnimation.setDuration(800);
        sweepAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ZBoostApplication.postEvent(new SweepFinishedEvent());
                finished = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Logger2.log("chw", "onAnimationRepeat");
            }
        });
        sweepAnimation.initialize(bounds2.width(), bounds2.height(), width, height);
    }

    public boolean isFinished() {
        return finished;
    }
}

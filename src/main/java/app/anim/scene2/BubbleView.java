/*
 * Draws one translucent white bubble whose position, size and alpha come from a ParticleAnimation
 * created by launch. launch must run before draw or isDone, since particle stays null until then.
 * draw advances the animation and hides the bubble while it still overlaps the region below its
 * start point, and isDone lets BoostView remove it once the animation ends.
 */
package app.anim.scene2;

import com.alnolix.magictest.R;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.DecelerateInterpolator;

import app.anim.scene.AnimScene;
import app.anim.scene.BoundedLayer;

import com.alnolix.magictest.clean.application.ZBoostApplication;

import java.util.Random;

public class BubbleView extends BoundedLayer {

   public Paint paint = null;
   public int color = 0;
   public int radius = 0;
   public int startY = 0;
   public ParticleAnimation particle = null;

   public BubbleView(AnimScene scene, int height) {
      super(scene);
      paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      paint.setColor(0x60FFFFFF);
      // Holds the height passed in, which draw uses as clearance below startY.
      color = height;
      radius = ZBoostApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.scene_bubble_radius);
   }

   public void launch(Random random, int width, int height, int startX, int startY) {
      particle = new ParticleAnimation(random, width, height, startX, startY);
      particle.setInterpolator(new DecelerateInterpolator());
      particle.setDuration(1000L);
      particle.reset();
      this.startY = startY;
   }

   @Override
   public void draw(Canvas canvas, int width, int height, long now, long previousTick) {
      // ParticleAnimation never touches the Transformation, so null is enough here.
      particle.getTransformation(now, null);

      // Draw only once the bubble is below the center image
      if (particle.y - particle.radius <= startY + color + radius) {
         return;
      }

      // Replaces the 0x60 alpha set in the constructor; particle alpha 0.7 gives 178.
      paint.setAlpha((int) (particle.alpha * 255));
      canvas.drawCircle(particle.x, particle.y, particle.radius, paint);
   }

   public boolean isDone() {
      return particle.hasEnded();
   }   
}

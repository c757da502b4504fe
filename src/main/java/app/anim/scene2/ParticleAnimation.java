/*
 * Moves a particle from its start point straight down to the bottom edge, drifting sideways to the
 * left or right by a random angle under 10 degrees. Meanwhile its radius grows from 0 to maxRadius
 * and its alpha fades. Results are left in public fields for the caller to read after each
 * getTransformation.
 */
package app.anim.scene2;

import com.alnolix.magictest.R;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.alnolix.magictest.clean.application.ZBoostApplication;

import java.util.Random;

public class ParticleAnimation extends Animation {
   public int dx = 0;
   public int travel = 0;
   public int x = 0;
   public int y = 0;
   public int startX = 0;
   public int startY = 0;
   public float angle = 0;
   public int radius = 0;
   public float alpha = 1.0f;
   public int maxRadius = 0;
   public int baseRadius = 0;

   public ParticleAnimation(Random random, int width, int height, int startX, int startY) {
      // nextInt(100) / 10 gives 0.0 to 9.9 degrees.
      angle = random.nextInt(100) / 10.0f;
      travel = height - startY;
      // Height 1920 and startY 720 give travel 1200; at 5 degrees tan is about 0.0875, so dx is
      // 104.
      dx = (int) (travel * Math.tan(Math.toRadians(angle)));
      x = startX;
      y = startY;
      this.startX = startX;
      this.startY = startY;

      if (random.nextInt(2) != 0) {
         dx = -dx;
      }

      maxRadius = ZBoostApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.scene_particle_max_radius);
      baseRadius = 0;
   }

   @Override
   public void applyTransformation(float interpolatedTime, Transformation t) {
      x = (int) (startX + (interpolatedTime * dx));
      y = (int) (startY + (interpolatedTime * travel));
      radius = (int) (baseRadius + (interpolatedTime * maxRadius));
      float alphaAnimationSpeed = 1.2f;
      // Alpha starts at 0.7, is 0.28 at time 0.5 and reaches 0 near time 0.83, where it stays.
      float alphaValue = 1.0f - (alphaAnimationSpeed * interpolatedTime);
      if (alphaValue < 0) {
         alpha = 0.0f;
      } else {
         alpha = 0.7f * alphaValue;
      }
   }
}

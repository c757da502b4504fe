/*
 * Produces a shaking offset. Each run swings offset between 0 and amplitude, flipping direction
 * and counting a cycle whenever a run reaches time 1.0. After the sixth completed cycle, settled
 * becomes true and offset instead drops by step on every call. The seventh completion sets
 * finished.
 */
package app.anim.scene2;

import com.alnolix.magictest.R;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.alnolix.magictest.clean.application.ZBoostApplication;

public class ShakeAnimation extends Animation {

   public int offset = 0;
   public int amplitude = 0;
   public int direction = 0;
   public int cycles = 0;
   public int step = 0;
   public boolean finished = false;
   public boolean settled = false;

   public ShakeAnimation() {
      amplitude = ZBoostApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.scene_bubble_radius);
      step = ZBoostApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.scene_shake_step);
   }

   public boolean isSettled() {
      return settled;
   }

   public boolean isFinished() {
      return finished;
   }

   @Override
   public void applyTransformation(float interpolatedTime, Transformation t) {
      if (cycles > 5) {
         offset -= step;
      } else {
         // Direction 0 rises from 0 to amplitude, and direction 1 falls back to 0.
         offset = (int) (amplitude * (direction == 0 ? interpolatedTime : 1.0f - interpolatedTime));
      }

      // Only an exact 1.0 marks the end of one run.
      if (interpolatedTime == 1.0f) {
         direction += 1;
         direction %= 2;
         cycles += 1;

         if (cycles > 6) {
            finished = true;
         }

         if (cycles > 5) {
            settled = true;
         }
      }
   }
}

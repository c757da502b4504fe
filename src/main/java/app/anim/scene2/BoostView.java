/*
 * Assembles the boost scene from a glow background, ten sparkles, eight falling leaves and a
 * center banner. On each frame it spawns bubbles from the banner center, drops finished bubbles,
 * restarts finished leaves and draws a horizontally centered label. The view listens on the
 * application event bus from construction. The first DeviceCallback it receives unregisters it and
 * creates a 200 ms fade of the label, which draw then advances with the frame time. onSizeChanged
 * scatters the sparkles and leaves for the new size.
 */
package app.anim.scene2;

import com.alnolix.magictest.R;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.animation.AlphaAnimation;
import android.view.animation.Transformation;

import font.typeface.TypefaceFactory;
import app.anim.scene.AnimScene;
import app.anim.scene.LayerGroup;
import app.clean.ui.DeviceCallback;
import app.ui.effect.animation.GlowBackground;
import app.ui.effect.animation.Sparkle;

import com.alnolix.magictest.clean.application.ZBoostApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BoostView extends LayerGroup {

   public final List<Sparkle> dots = new ArrayList<Sparkle>();
   public final List<FallingLeaf> ripples = new ArrayList<FallingLeaf>();
   public final List<BubbleView> bubbles = new ArrayList<BubbleView>();
   public GlowBackground ring = null;
   public BannerView centerDisk = null;
   public final Random random = new Random();
   public long lastBubbleTime = 0;

   /**
    * Replaced in the constructor by a string resource, so labelWidth is always measured on that
    * text.
    */
   public String label = "Boosting";
   public Paint labelPaint = null;
   public float labelWidth = 0.0f;
   public int labelY = 0;
   /**
    * Screen density scale used for the label size: at density 2.0 the text is 48 px.
    */
   public final float density;

   public AlphaAnimation fadeAnimation = null;

   public BoostView(AnimScene scene, String labelStr) {
      super(scene);
      ring = new GlowBackground(scene, 0xFF393B7C, 0xFF171637);
      addLayer(ring);

      for (int i = 0; i < 10; i++) {
         Sparkle dot = new Sparkle(scene);
         dots.add(dot);
         addLayer(dot);
      }

      for (int i = 0; i < 8; i++) {
         FallingLeaf ripple = new FallingLeaf(scene);
         ripples.add(ripple);
         addLayer(ripple);
      }

      // The constructor argument labels only the banner; this view's own label comes from
      // resources below.
      centerDisk = new BannerView(scene, labelStr);
      addLayer(centerDisk);

      label = scene.getString(R.string.game_accel_anim_boost_text);
      density = scene.getResources().getDisplayMetrics().density;

      labelPaint = new Paint();
      labelPaint.setTextSize(24 * density);
      labelPaint.setAntiAlias(true);
      labelPaint.setColor(0xD0FFFFFF);

      Typeface typefaceBold = TypefaceFactory.getInstance().getTypeface(scene, 2, 0);
      labelPaint.setTypeface(typefaceBold);

      // Measured after the size and typeface are set, because both change the width that draw uses
      // to center the label.
      labelWidth = labelPaint.measureText(label);
      labelY = scene.getResources().getDimensionPixelSize(R.dimen.boost_view_label_y);

      // Needed for onEventMainThread to receive DeviceCallback.
      ZBoostApplication.getEventBus().register(this);
   }

   @Override
   public void draw(Canvas canvas, int width, int height, long now, long previousTick) {
      super.draw(canvas, width, height, now, previousTick);

      Point center = centerDisk.getCenter();

      // The first frame spawns a bubble at once; later frames spawn one only when more than 40 ms
      // have passed, so at about 16.7 ms per frame a new bubble appears every third frame.
      if (lastBubbleTime == 0) {
         lastBubbleTime = System.currentTimeMillis();
         // The banner image height lets the bubble stay hidden until it has passed below the
         // image.
         BubbleView bubble = new BubbleView(scene, centerDisk.getImageHeight());
         bubble.launch(random, width, height, center.x, center.y);
         bubbles.add(bubble);
         addLayer(bubble);
      } else if (System.currentTimeMillis() - lastBubbleTime > 40L) {
         lastBubbleTime = System.currentTimeMillis();
         BubbleView bubble = new BubbleView(scene, centerDisk.getImageHeight());
         bubble.launch(random, width, height, center.x, center.y);
         bubbles.add(bubble);
         addLayer(bubble);
      }

      // Walk backward so that removing by index does not skip the element after it. A finished
      // bubble leaves both this list and the layers.
      for (int i = bubbles.size() - 1; i >= 0; i--) {
         BubbleView bubble = bubbles.get(i);

         if (bubble.isDone()) {
            bubbles.remove(i);
            removeLayer(bubble);
         }
      }

      // Finished leaves restart during play with true, unlike the false used on resize.
      for (FallingLeaf ripple : ripples) {
         if (ripple.isFinished()) {
            ripple.reset(random, width, height, true);
         }
      }

      // The fade starts on its first getTransformation call here, and the overridden
      // applyTransformation writes the alpha into labelPaint just before the label is drawn.
      if (null != fadeAnimation) {
         fadeAnimation.getTransformation(now, new Transformation());
      }

      // Centers the text: width 1080 and labelWidth 300 give offset 390, and labelY is the
      // baseline.
      float offset = (width - labelWidth) / 2;
      canvas.drawText(label, offset, labelY, labelPaint);
   }

   @Override
   public void onSizeChanged(int width, int height) {
      super.onSizeChanged(width, height);

      for (Sparkle dot : dots) {
         dot.randomize(random, width, height);
      }

      // The first two sparkles keep their random top-left corner but get fixed square sizes of 14
      // and 9 pixels.
      Sparkle firstDot = dots.get(0);
      RectF bounds = firstDot.getBounds();
      bounds.right = bounds.left + 14;
      bounds.bottom = bounds.top + 14;
      firstDot.getBounds().set(bounds);

      Sparkle secondDot = dots.get(1);
      bounds = secondDot.getBounds();
      bounds.right = bounds.left + 9;
      bounds.bottom = bounds.top + 9;
      secondDot.getBounds().set(bounds);

      for (FallingLeaf ripple : ripples) {
         ripple.reset(random, width, height, false);
      }
   }

   public void onEventMainThread(DeviceCallback event) {
      // Unregistering first means only the first DeviceCallback builds a fade.
      ZBoostApplication.getEventBus().unregister(this);
      fadeAnimation = new AlphaAnimation(1.0f, 0.01f) {
         @Override
         public void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            applyLabelAlpha(t.getAlpha());
         }
      };
      fadeAnimation.setDuration(200);
      // Fill-after keeps the end alpha, so once the 200 ms pass the label stays at int(0.01 * 255)
      // = 2.
      fadeAnimation.setFillAfter(true);
   }

   /**
    * Maps 0..1 to the paint's 0..255 range: 0.5 gives 127.
    */
   public final void applyLabelAlpha(float alpha) {
      labelPaint.setAlpha((int) (alpha * 255));
   }
}

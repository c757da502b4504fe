/*
 * Supplies fixed drawing resources to views: paints in preset colours, drawables looked up by
 * resource id through the context given at construction, and constant feature flags. Each paint
 * getter builds a new Paint, so changing one returned paint does not affect others.
 */
package app.boost.database.batch.view.icon;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.alnolix.magictest.clean.R;

public class IconProvider {

   public Context            context;

   public IconProvider(Context context){
      this.context = context;
   }

   /**
    * The four flags are constants: animated and enabled are true, compact and supported are false.
    */
   public boolean isAnimated() {
      return true;
   }

   public boolean isEnabled() {
      return true;
   }

   public boolean isCompact() {
      return false;
   }

   public boolean isSupported() {
      return false;
   }

   /**
    * A filled, anti-aliased paint in the accent colour; getWhitePaint differs only in its colour.
    */
   public Paint getPrimaryPaint() {
      Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      paint.setColor(Color.parseColor("#ff7352"));
      paint.setStrokeWidth(6);
      paint.setStyle(Paint.Style.FILL);
      return paint;
   }

   public Paint getWhitePaint() {
      Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      paint.setColor(Color.parseColor("#ffffff"));
      paint.setStrokeWidth(6);
      paint.setStyle(Paint.Style.FILL);
      return paint;
   }

   /**
    * Returns the same resource as getCheckIcon.
    */
   public Drawable getStrokeIcon() {
      return getCheckIcon();
   }

   public Drawable getDrawable2(int resId) {
      // Resources throws NotFoundException for an id it does not know.
      return context.getResources().getDrawable(resId);
   }

   /**
    * Positions 0 to 11 map to fixed drawables, with position 10 giving the mask image. Any other
    * position passes -1, which is not a resource id, so the lookup throws.
    */
   public Drawable getAppIcon(int position) {
      switch (position) {
         case 0:
            return getDrawable2(R.drawable.topic_app1);
         case 1:
            return getDrawable2(R.drawable.topic_app2);
         case 2:
            return getDrawable2(R.drawable.topic_app3);
         case 3:
            return getDrawable2(R.drawable.topic_app4);
         case 4:
            return getDrawable2(R.drawable.topic_app5);
         case 5:
            return getDrawable2(R.drawable.topic_app6);
         case 6:
            return getDrawable2(R.drawable.topic_app7);
         case 7:
            return getDrawable2(R.drawable.topic_app8);
         case 8:
            return getDrawable2(R.drawable.topic_app9);
         case 9:
            return getDrawable2(R.drawable.topic_app10);
         case 10:
            return getDrawable2(R.drawable.topic_mask);
         case 11:
            return getDrawable2(R.drawable.topic_app12);
         default:
            return getDrawable2(-1);
      }
   }

   /**
    * Every position gets the same default image.
    */
   public Drawable getDefaultIcon(int position) {
      return getDrawable2(R.drawable.topic_app_default);
   }

   public Drawable getEmptyIcon(int position) {
      return getDrawable2(R.drawable.topic_empty);
   }

   public Drawable getCheckIcon() {
      return getDrawable2(R.drawable.topic_check);
   }

   public Drawable getCloseIcon() {
      return getDrawable2(R.drawable.topic_close);
   }

   public Drawable getNewIcon() {
      return getDrawable2(R.drawable.topic_new);
   }

   public Drawable getSelectedIcon() {
      return getDrawable2(R.drawable.topic_selected);
   }

   public Drawable getBackIcon() {
      return getDrawable2(R.drawable.topic_back);
   }

   public Drawable getSearchIcon() {
      return getDrawable2(R.drawable.topic_search);
   }

   public Drawable getLoadingIcon() {
      return getDrawable2(R.drawable.topic_loading);
   }

   public Drawable getLockIcon() {
      return getDrawable2(R.drawable.topic_lock);
   }

   public Drawable getUnlockIcon() {
      return getDrawable2(R.drawable.topic_unlock);
   }
}

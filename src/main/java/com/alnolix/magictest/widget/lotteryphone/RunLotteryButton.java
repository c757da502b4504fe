/*
 * A pressable run button that inflates view_run_lottery_button into itself, shows the remaining
 * play count in its text child and scales down while pressed. LotteryPhoneView looks it up,
 * attaches the click listener and toggles its enabled state; the button itself holds no lottery
 * state. Child lookup goes through the same lazy per-instance cache used by the other lottery
 * views.
 */
package com.alnolix.magictest.widget.lotteryphone;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.alnolix.magictest.R;

import java.text.MessageFormat;
import java.util.HashMap;

public final class RunLotteryButton extends FrameLayout {
   /**
    * Lazily created id-to-view cache; only tv_run_time is looked up through it here.
    */
   public HashMap viewCache;

   public RunLotteryButton(Context context) {
      super(context);
      this.inflateLayout();
   }

   public RunLotteryButton(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.inflateLayout();
      this.initAttrs(attrs);
   }

   public RunLotteryButton(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.inflateLayout();
      this.initAttrs(attrs);
   }

   public RunLotteryButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      super(context, attrs, defStyleAttr, defStyleRes);
      this.inflateLayout();
      this.initAttrs(attrs);
   }

   public final void initAttrs(AttributeSet attrs) {
   }

   public final void inflateLayout() {
      LayoutInflater.from(this.getContext()).inflate(R.layout.view_run_lottery_button, this);
   }

   public final void setLotteryTime(int count) {
      AppCompatTextView timeView = (AppCompatTextView)this.findCachedViewById(R.id.tv_run_time);
      // MessageFormat substitutes count into the resource pattern and formats it with locale
      // grouping, so 1234 becomes "1,234" in an English locale. A single quote in the pattern is
      // read as MessageFormat quoting.
      String timeText = MessageFormat.format(this.getContext().getString(R.string.run_lottery_phone_time_), Integer.valueOf(count));
      timeView.setText(timeText);
   }

   // shrink the button slightly while it is pressed
   @Override
   public void setPressed(boolean pressed) {
      // View's own touch handling calls setPressed as the press state changes, so the scale
      // follows the finger. Scaling happens around the pivot, which defaults to the view's center.
      super.setPressed(pressed);
      if(pressed) {
         this.setScaleX(0.88F);
         this.setScaleY(0.88F);
      } else {
         this.setScaleX(1.0F);
         this.setScaleY(1.0F);
      }

   }

   public View findCachedViewById(int id) {
      if(this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(id);
      if(view == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }
}

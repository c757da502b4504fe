/*
 * A single prize cell of the lottery grid: it inflates view_lottery_item into itself and offers
 * setters for the name, image, count badge and selected background. Each setter finds its child
 * through findCachedViewById, which fills a per-instance id-to-view map lazily on first use. The
 * layout must therefore be inflated, which every constructor does first, before any setter runs.
 * The attribute hook is empty, so XML attributes have no effect beyond what FrameLayout itself
 * reads.
 */
package com.alnolix.magictest.widget.lotteryphone;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.alnolix.magictest.R;

import java.util.HashMap;

public final class LotteryItemView extends FrameLayout {
   /**
    * Lazily created id-to-view cache filled by findCachedViewById; it stays null until the first
    * lookup.
    */
   public HashMap viewCache;

   public LotteryItemView(Context context) {
      super(context);
      this.inflateLayout();
   }

   public LotteryItemView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.inflateLayout();
      this.initAttrs(attrs);
   }

   public LotteryItemView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.inflateLayout();
      this.initAttrs(attrs);
   }

   public LotteryItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      super(context, attrs, defStyleAttr, defStyleRes);
      this.inflateLayout();
      this.initAttrs(attrs);
   }

   public final void initAttrs(AttributeSet attrs) {
   }

   public final void inflateLayout() {
      // Passing this as root attaches the inflated children directly to this FrameLayout, so
      // findViewById on this view reaches them.
      LayoutInflater.from(this.getContext()).inflate(R.layout.view_lottery_item, this);
   }

   public final void setText(String text) {
      AppCompatTextView tv_item_name = (AppCompatTextView)this.findCachedViewById(R.id.tv_item_name);
      tv_item_name.setText(text);
   }

   public final void setImage(int src, boolean bFull) {
      // When bFull is false the image view's padding is cleared so the picture fills its bounds;
      // when it is true the layout's padding is left as it is.
      if (!bFull) {
         ((AppCompatImageView)this.findCachedViewById(R.id.iv_item_image)).setPadding(0, 0, 0, 0);
      }

      // Glide loads src as a resource id into the image view asynchronously.
      Glide.with(this.getContext()).load(src).into((AppCompatImageView)this.findCachedViewById(R.id.iv_item_image));
   }

   public final void setSelect(boolean isSelected) {
      View lottery_phone_item_bg = this.findCachedViewById(R.id.lottery_phone_item_bg);
      // Swaps the cell background between the selected and unselected shape drawables; the grid
      // calls this on every cell at each spin step.
      lottery_phone_item_bg.setBackground(ContextCompat.getDrawable(this.getContext(), isSelected?R.drawable.shape_lottery_phone_item_bg_s:R.drawable.shape_lottery_phone_item_bg_un_s));
   }

   public final void setCount(String text) {
      AppCompatTextView tv_count = (AppCompatTextView)this.findCachedViewById(R.id.tv_count);
      tv_count.setText(text);
      tv_count = (AppCompatTextView)this.findCachedViewById(R.id.tv_count);
      // the count badge is hidden when there is no count
      int visibility = TextUtils.isEmpty(text)?8:0;
      tv_count.setVisibility(visibility);
   }

   public View findCachedViewById(int id) {
      if(this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      // Keys are boxed ids. A miss falls back to findViewById and stores the result, null
      // included, so a missing id is looked up again on each call.
      View view = (View)this.viewCache.get(id);
      if(view == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }
}

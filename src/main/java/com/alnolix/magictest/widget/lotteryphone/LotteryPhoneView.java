/*
 * Shows an eight-cell phone-prize lottery grid and runs the draw. setData fills the cells from
 * exactly eight beans and stores the listener. The run button's click calls onFinish when no plays
 * are left today, or else enters startLottery, which picks a bean by weight and hands its index to
 * SpinHandler. The handler moves the highlight around the grid by re-posting itself with a delay
 * until its step count runs out, then passes the chosen bean to onPhoneResult. itemViews and
 * selectImages are parallel lists in grid order, and the handler stops silently once the view is
 * detached or collected.
 */
package com.alnolix.magictest.widget.lotteryphone;

import app.clean.scan.MagicApp;
import app.lottery.data.ActionReporter;
import app.lottery.data.LotteryPrefs;
import app.lottery.callback3.LotteryPhoneListener;

import app.packages.NetworkUtil;

import lib.base.common.utils.ToastHelper;

import a.earn.network.utils.LogUtil;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.alnolix.magictest.R;
import com.alnolix.magictest.bean.LotteryPhoneBean;
import com.alnolix.magictest.widget.GlideImageView;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public final class LotteryPhoneView extends FrameLayout {
   public final ArrayList<LotteryItemView> itemViews = new ArrayList();
   public final ArrayList<AppCompatImageView> selectImages = new ArrayList();
   /**
    * Tracks window attachment through onAttachedToWindow and onDetachedFromWindow, or through
    * setAttach. SpinHandler drops its message while this is false, which halts a running spin with
    * no result.
    */
   public boolean attached;
   /**
    * The current eight prizes, or empty after setData rejected its input; startLottery draws from
    * it and the handler looks the winner up in it by index.
    */
   public final ArrayList<LotteryPhoneBean> beans = new ArrayList();
   public LotteryPhoneListener resultCallback;
   /**
    * Created as a field initializer, so the handler uses the Looper of the thread that constructs
    * the view.
    */
   public final LotteryPhoneView.SpinHandler spinHandler = new LotteryPhoneView.SpinHandler(this);
   public HashMap viewCache;
   /**
    * When false, startLottery only shows the time-not-synced toast and never spins.
    */
   public boolean synchronize = true;

   public LotteryPhoneView(Context context) {
      super(context);
      this.initViews();
   }

   public LotteryPhoneView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.initViews();
      this.initAttrs(attrs);
   }

   public LotteryPhoneView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.initViews();
      this.initAttrs(attrs);
   }

   public LotteryPhoneView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      super(context, attrs, defStyleAttr, defStyleRes);
      this.initViews();
      this.initAttrs(attrs);
   }

   public final boolean isAttached() {
      return this.attached;
   }

   @Override
   public void onAttachedToWindow() {
      super.onAttachedToWindow();
      this.attached = true;
   }

   @Override
   public void onDetachedFromWindow() {
      this.attached = false;
      super.onDetachedFromWindow();
   }

   public final void initViews() {
      LayoutInflater.from(this.getContext()).inflate(R.layout.view_lottery_phone, this);
      // The order of cells in itemViews and selectImages defines grid positions 0 to 7. selectItem
      // and the handler's step % size both rely on the two lists matching in length and order.
      this.itemViews.clear();
      this.itemViews.add((LotteryItemView)this.findCachedViewById(R.id.lottery_item_1));
      this.itemViews.add((LotteryItemView)this.findCachedViewById(R.id.lottery_item_2));
      this.itemViews.add((LotteryItemView)this.findCachedViewById(R.id.lottery_item_3));
      this.itemViews.add((LotteryItemView)this.findCachedViewById(R.id.lottery_item_4));
      this.itemViews.add((LotteryItemView)this.findCachedViewById(R.id.lottery_item_5));
      this.itemViews.add((LotteryItemView)this.findCachedViewById(R.id.lottery_item_6));
      this.itemViews.add((LotteryItemView)this.findCachedViewById(R.id.lottery_item_7));
      this.itemViews.add((LotteryItemView)this.findCachedViewById(R.id.lottery_item_8));
      this.selectImages.add((GlideImageView)this.findCachedViewById(R.id.iv_select_item_1));
      this.selectImages.add((GlideImageView)this.findCachedViewById(R.id.iv_select_item_2));
      this.selectImages.add((GlideImageView)this.findCachedViewById(R.id.iv_select_item_3));
      this.selectImages.add((GlideImageView)this.findCachedViewById(R.id.iv_select_item_4));
      this.selectImages.add((GlideImageView)this.findCachedViewById(R.id.iv_select_item_5));
      this.selectImages.add((GlideImageView)this.findCachedViewById(R.id.iv_select_item_6));
      this.selectImages.add((GlideImageView)this.findCachedViewById(R.id.iv_select_item_7));
      this.selectImages.add((GlideImageView)this.findCachedViewById(R.id.iv_select_item_8));
      int i = 0;

      // only the first item starts out highlighted
      for(int size = this.selectImages.size(); i < size; ++i) {
         AppCompatImageView selectImage = this.selectImages.get(i);
         // 0 is View.VISIBLE and 4 is View.INVISIBLE; INVISIBLE overlays keep their space in the
         // layout.
         selectImage.setVisibility(i == 0?0:4);
      }

      ((RunLotteryButton)this.findCachedViewById(R.id.run_lottery)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            // With no plays left the draw is skipped, and the listener, if one is set, gets
            // onFinish instead.
            if(LotteryPrefs.INSTANCE.getTodayCanPlayTime() == 0) {
               LotteryPhoneListener callback = LotteryPhoneView.accessResultCallback(LotteryPhoneView.this);
               if(callback != null) {
                  callback.onFinish();
               }

            } else {
               LotteryPhoneView.accessStartLottery(LotteryPhoneView.this);
            }
         }
      });
   }

   public final void setSynchronize(boolean synchronize) {
      this.synchronize = synchronize;
   }

   public final void setAttach(boolean attached) {
        this.attached = attached;
   }

   public final void setCanClick(boolean canClick) {
      RunLotteryButton button = (RunLotteryButton)this.findCachedViewById(R.id.run_lottery);
      button.setEnabled(canClick);
   }

   public final boolean isButtonEnabled() {
      RunLotteryButton button = (RunLotteryButton)this.findCachedViewById(R.id.run_lottery);
      return button.isEnabled();
   }

   public final void setLotteryTime(int time) {
      ((RunLotteryButton)this.findCachedViewById(R.id.run_lottery)).setLotteryTime(time);
   }

   public final void setData(List<LotteryPhoneBean> data, LotteryPhoneListener lotteryResultCallBack) {
      // The listener is stored and beans cleared before the size check, so wrong-sized data leaves
      // the grid with no beans while still replacing the listener.
      this.resultCallback = lotteryResultCallBack;
      this.beans.clear();
      if(data.size() != 8) {
         ToastHelper.show(this.getContext(), "数据有误");
      } else {
         this.beans.addAll(data);
         int i = 0;

         // For each cell i, every bean is scanned for index i + 1. No break follows a match, so
         // with duplicate indices the last bean wins, and a cell whose index is absent keeps its
         // previous content.
         for(int size = this.itemViews.size(); i < size; ++i) {
            // bean indices are 1-based
            int index = i + 1;
            Iterator<LotteryPhoneBean> iterator = data.iterator();

            while(iterator.hasNext()) {
               LotteryPhoneBean bean = iterator.next();
               if(index == bean.getIndex()) {
                  this.itemViews.get(i).setText(bean.getLotteryName());
                  boolean full;
                  // Gift values "7" and "8" pass full = false, which makes the cell clear its
                  // image padding; other values keep it.
                  if("7".equals(bean.getGift()) || "8".equals(bean.getGift())) {
                     full = false;
                  } else {
                     full = true;
                  }

                  this.itemViews.get(i).setImage(bean.getLotteryImage(), full);
                  // Gift values "2" and "4" show a count badge of "3"; the empty string hides the
                  // badge.
                  if("4".equals(bean.getGift()) || "2".equals(bean.getGift())) {
                     this.itemViews.get(i).setCount("3");
                  } else {
                     this.itemViews.get(i).setCount("");
                  }
               }
            }
         }
      }

   }

   public final void startLottery() {
      if(!this.synchronize) {
         ToastHelper.show(MagicApp.Companion.getContext(), this.getContext().getString(R.string.time_un_sync));
      } else {
         ActionReporter reporter = ActionReporter.INSTANCE;
         String text = "2";
         // The tab click is reported before the network check, so it is sent even when the draw is
         // refused for lack of network.
         reporter.reportTabClick(text);
         boolean ready = NetworkUtil.isNetworkAvailable(this.getContext());
         if(!ready) {
            ToastHelper.show(MagicApp.Companion.getContext(), this.getContext().getString(R.string.no_network));
         } else {
            // Click stays disabled for the spin; this method re-enables it only when there is
            // nothing to draw.
            this.setCanClick(false);
            long currentIndex = 0L;
            ArrayList targetItemList = new ArrayList();
            long totalWeight = 0L;
            Iterator<LotteryPhoneBean> iterator = this.beans.iterator();

            // only items with a positive weight take part in the draw
            while(iterator.hasNext()) {
               LotteryPhoneBean bean = iterator.next();
               // Weights are parsed as decimal strings; a non-numeric weight makes Long.parseLong
               // throw NumberFormatException.
               if(Long.parseLong(bean.getWeight()) != 0L && Long.parseLong(bean.getWeight()) > 0L) {
                  totalWeight += Long.parseLong(bean.getWeight());
                  targetItemList.add(bean);
               }
            }

            if(targetItemList.isEmpty()) {
               text = this.getContext().getString(R.string.data_error);
               ToastHelper.show(this.getContext(), text);
               this.setCanClick(true);
            } else {
               LogUtil.e("LotteryPhone", (new Gson()).toJson(targetItemList));
               // weighted random pick: the first item whose cumulative weight exceeds the drawn value
               BigDecimal random = new BigDecimal(String.valueOf((new Random()).nextFloat()));
               // Example: weights 10, 30 and 60 give totalWeight 100. A nextFloat of 0.35 gives a
               // target of 35.0 and a targetIndex of 35. The cumulative sums run 10 then 40, and
               // 35 < 40 picks the second bean. Because nextFloat is below 1, targetIndex stays
               // below totalWeight.
               BigDecimal target = (new BigDecimal(totalWeight)).multiply(random);
               long targetIndex = target.longValue();
               LotteryPhoneBean hit = null;
               Iterator candidates = targetItemList.iterator();

               while(candidates.hasNext()) {
                  LotteryPhoneBean candidate = (LotteryPhoneBean)candidates.next();
                  currentIndex += Long.parseLong(candidate.getWeight());
                  if(targetIndex < currentIndex) {
                     hit = candidate;
                     break;
                  }
               }

               LogUtil.e("LotteryPhone", "currentIndex : " + currentIndex + " ,totalWeight : " + totalWeight + " ,  targetIndex : " + targetIndex);
               LotteryPhoneBean chosen = hit;
               // The fallback keeps chosen non-null by taking the last candidate if the loop found
               // no hit.
               if(hit == null) {
                  chosen = (LotteryPhoneBean)targetItemList.get(targetItemList.size() - 1);
               }

               int index = chosen.getIndex();
               // The step count is index + 32: four full laps of eight plus index. Each tick
               // selects step % 8 for steps 0 to index + 31, so the last highlight lands on
               // position index - 1. For index 3 that is 35 ticks ending on step 34, and 34 % 8 =
               // 2 is the third cell.
               this.spinHandler.setSpinSpeed((float)(index + 32));
               this.spinHandler.setTargetIndex(index);
               // Message 0 starts the loop at once; handleMessage re-posts it after each step.
               this.spinHandler.sendEmptyMessage(0);
            }
         }
      }
   }

   public final void selectItem(int position) {
      // Positions at or past the list size are ignored.
      if(position >= this.selectImages.size()) {
         return;
      }

      int i = 0;
      int size = this.selectImages.size();

      // Every overlay and cell background is cleared first, so afterwards exactly one cell shows
      // as selected.
      while(i < size) {
         AppCompatImageView image = this.selectImages.get(i);
         image.setVisibility(View.INVISIBLE);
         this.itemViews.get(i).setSelect(false);
         ++i;
      }

      this.itemViews.get(position).setSelect(true);
      AppCompatImageView selected = this.selectImages.get(position);
      selected.setVisibility(View.VISIBLE);
   }

   public final void initAttrs(AttributeSet attrs) {
   }

   /**
    * Uses the same lazy id cache as the cell view; initViews fills it with the eight cells, the
    * eight overlays and the run button.
    */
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

   /**
    * Static accessors through which the nested handler and the click listener reach this view's
    * members.
    */
   public static final void accessSelectItem(LotteryPhoneView lotteryPhoneView, int position) {
      lotteryPhoneView.selectItem(position);
   }

   public static final ArrayList accessBeans(LotteryPhoneView lotteryPhoneView) {
      return lotteryPhoneView.beans;
   }

   public static final ArrayList accessSelectImages(LotteryPhoneView lotteryPhoneView) {
      return lotteryPhoneView.selectImages;
   }

   public static final void accessStartLottery(LotteryPhoneView lotteryPhoneView) {
      lotteryPhoneView.startLottery();
   }

   public static final LotteryPhoneListener accessResultCallback(LotteryPhoneView lotteryPhoneView) {
      return lotteryPhoneView.resultCallback;
   }

   /**
    * Drives the spin. remainingSteps counts the ticks left and position holds the starting count,
    * so their difference is the current step number.
    */
   public static final class SpinHandler extends Handler {
      /**
       * Held weakly, so a pending message does not keep the view alive; once the view is cleared,
       * every message is ignored.
       */
      public final WeakReference<LotteryPhoneView> viewRef;
      public int remainingSteps;
      public float position;
      public int targetIndex;

      public final void setTargetIndex(int targetIndex) {
         this.targetIndex = targetIndex;
      }

      public final void setSpinSpeed(float speed) {
         // remainingSteps gets the truncated speed and position the full value. startLottery
         // passes whole numbers, so the two start equal and the first step is 0.
         this.remainingSteps = (int)speed;
         this.position = speed;
      }

      @Override
      public void handleMessage(Message msg) {
         LotteryPhoneView view = this.viewRef.get();
         if(view != null && view.isAttached()) {
            switch(msg.what) {
            case 0:
               // spin finished: report the bean at the target index
               if(this.remainingSteps == 0) {
                  LotteryPhoneView current = this.viewRef.get();
                  ArrayList beans;
                  if(current != null) {
                     beans = LotteryPhoneView.accessBeans(current);
                  } else {
                     beans = null;
                  }

                  // Only the first bean with a matching index is reported; if none matches, the
                  // spin ends with no callback. No message is posted again on this path.
                  Iterator iterator = beans.iterator();

                  while(iterator.hasNext()) {
                     LotteryPhoneBean bean = (LotteryPhoneBean)iterator.next();
                     if(bean.getIndex() != this.targetIndex) {
                        continue;
                     }

                     LotteryPhoneView target = this.viewRef.get();
                     if(target != null) {
                        LotteryPhoneListener callback = LotteryPhoneView.accessResultCallback(target);
                        if(callback != null) {
                           callback.onPhoneResult(bean);
                        }
                     }
                     break;
                  }

                  return;
               }

               LotteryPhoneView owner = this.viewRef.get();
               if(owner != null) {
                  // step runs 0, 1, 2 and so on as remainingSteps counts down; taken modulo the
                  // overlay count, it wraps the highlight around the eight cells.
                  int step = (int)this.position - this.remainingSteps;
                  LotteryPhoneView holder = this.viewRef.get();
                  ArrayList images;
                  Integer count;
                  if(holder != null && (images = LotteryPhoneView.accessSelectImages(holder)) != null) {
                     count = images.size();
                  } else {
                     count = null;
                  }

                  LotteryPhoneView.accessSelectItem(owner, step % count);
               }

               --this.remainingSteps;
               int remaining = this.remainingSteps;
               // The delay is 40 ms while more than 12 steps remain. At exactly 12 the formula
               // gives 260 - 1 * 220 = 40 ms. Below 12 the integer division remaining / 12 is 0,
               // so each of the last steps waits 260 ms.
               this.sendEmptyMessageDelayed(0, remaining > 12 ? 40L : (long)(260 - remaining / 12 * 220));
               break;
            default:
            }
         }
      }

      public SpinHandler(LotteryPhoneView lotteryPhoneView) {
         super();
         this.viewRef = new WeakReference(lotteryPhoneView);
         // These defaults of 16 steps apply only if a message is sent before setSpinSpeed;
         // startLottery always calls setSpinSpeed first.
         this.remainingSteps = 16;
         this.position = 16.0F;
      }
   }
}

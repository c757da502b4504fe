/*
 * A layer group that draws cleanup results as WaveCard layers, either as a scrollable list
 * (TYPE_APP_ANIM) or over a glow background with 25 sparkles (any other mode). In anim mode, while
 * the cleanup manager is not enabled, only a WaveRenderer loading layer is shown until
 * refreshItems supplies records. After that, one card is built per record, plus a header when the
 * list overflows the screen and a footer. draw fades the cards in over 400 ms behind a translucent
 * black overlay, posts the fade alpha as a ProgressValue each frame, and enables scrolling once
 * the fade ends. handleTouch tracks one pressed target across down, move, up and cancel. Releasing
 * a card posts a ProgressEvent and locks input and scrolling until refreshItems runs.
 */
package app.anim.scene.wave;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Transformation;

import com.alnolix.magictest.clean.R;
import com.alnolix.magictest.clean.application.ZBoostApplication;

import app.anim.scene.AnimScene;
import app.boost.core.ui.anim.scene.wave.layer.ScrollBarLayer;
import app.boost.core.ui.anim.scene.wave.layer.ScrollHintLayer;
import app.boost.core.ui.anim.scene.wave.layer.WaveRenderer;
import app.core.base.feature.clean.result.anim.wave.WaveCard;
import app.anim.scene.Layer;
import app.anim.scene.LayerGroup;
import app.accel.view.GameScrollView;
import app.clean.model2.CacheRecord;
import app.ui.effect.animation.GlowBackground;
import app.ui.effect.animation.Sparkle;
import app.launcher.runtime.LauncherModel;
import lib.common.ui.util.DensityUtil;
import app.packages.log.Logger2;
import app.settings.model.ProcessBase;
import app.clean.task.RegistryHolder;
import app.clean.ui.ProgressEvent;
import app.clean.ui.ProgressValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 负责所有Card Item(所有关于Card组件)的绘制.
 * */
public class CardListView extends LayerGroup {
    /** 滚动视图. */
	public GameScrollView scroller = null;
    /** card组件列表 */
	public List<WaveCard> cards = null;
    /** 绘制时的笔. */
    public Paint overlayPaint = null;
    /** header组件. */
	public ScrollBarLayer headerView = null;
    /** 加载一个图片. */
	public Bitmap placeholderBitmap = null;
    /**
     * The value -1 means nothing is pressed and -2 means the footer. Values of 0 or more index
     * both cards and items, which share order.
     */
    public int pressedIndex = -1;
	/**
	 * Set after a card is released. Only the non-loading path of refreshItems clears it.
	 */
	public boolean locked = false;
    public AlphaAnimation fadeIn = null;
    public Transformation fadeTransform = new Transformation();
    /**
     * Ensures scrolling is re-enabled only once, on the first frame after the fade ends.
     */
    public boolean fadeDone = false;
	public int layerWidth = 0;
	public int layerHeight = 0;
	public WaveRenderer loadingListener = null;
	/**
	 * True while the WaveRenderer placeholder is shown. Touches are ignored while it is set.
	 */
	public boolean loading = false;
    public int mode = -1;
    public GlowBackground backgroundEffect = null;
	public List<Sparkle> effectList = null;
	public ScrollHintLayer footer = null;
	public List<CacheRecord> items = null;

    /**
     * 构造方法.
     */
    public CardListView(AnimScene context, List<CacheRecord> records, GameScrollView scroller, int mode) {
        super(context);
        DensityUtil.updateScreenSize(super.scene);
        this.layerWidth = DensityUtil.screenWidth;
        this.layerHeight = DensityUtil.screenHeight;
        this.mode = mode;
        // The scroller is kept only in anim mode. Scrolling stays off until the fade-in finishes
        // in draw.
        if (this.mode == TYPE_APP_ANIM) {
            /** 绘制Card */
            this.scroller = scroller;
            this.scroller.setCanScroll(false);
            this.fadeIn = new AlphaAnimation(0.01F, 1.0F);
            this.fadeIn.setDuration(400L);
            this.fadeIn.setFillAfter(true);
        } else {
            /** 绘制粒子 */
            this.backgroundEffect = new GlowBackground(super.scene, 0xFF393B7C, 0xFF171637);
            this.effectList = new ArrayList<>();
            addLayer(this.backgroundEffect);
            Random localRandom = new Random();
            // 25 sparkles are placed at random within the screen size and added after the
            // background layer.
            for (int i = 0; i < 25; i++) {
                Sparkle effectObject = new Sparkle(super.scene);
                effectObject.randomize(localRandom, this.layerWidth, this.layerHeight);
                this.effectList.add(effectObject);
                addLayer(effectObject);
            }
        }
        this.overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        this.overlayPaint.setColor(Color.BLACK);
        // An alpha of 204 out of 255 makes the overlay about 80% opaque black.
        this.overlayPaint.setAlpha(204);
        bindItems(records);
    }

	public final void bindItems(List<CacheRecord> list) {
        items = list;
		// In anim mode with the manager not enabled, no cards are built and cards keeps its
		// previous value (null on the first call). refreshItems later rebinds.
		if (!LauncherModel.getInstance().getCleanupManager().isEnabled() && this.mode == TYPE_APP_ANIM) {
			// 数据未就绪时先显示加载层
			this.loading = true;
			this.loadingListener = new WaveRenderer(this.scene);
			addLayer(this.loadingListener);
		} else {
            this.cards = new ArrayList<>(list.size());
			this.placeholderBitmap = BitmapFactory.decodeResource(this.scene.getResources(),
					R.drawable.p_boost_tile_placeholder);
			// Each card receives its index i. handleTouch uses the same index to look up the
			// record in items.
			for (int i = 0; i < list.size(); i++) {
				WaveCard localCardItem = new WaveCard(this.scene, list.get(i), i, this.scroller, this.placeholderBitmap,
						this.mode);
	            this.cards.add(localCardItem);
				addLayer(localCardItem);
			}
			if (this.mode == TYPE_APP_ANIM) {
				int statusBarHeight = this.scene.getResources().getDimensionPixelSize(R.dimen.status_bar_height);
				// The header appears only when the content is taller than the visible area. For
				// example, with 10 records, 12 × ITEM_STEP is compared against the screen height
				// minus the status bar.
				if ((2 + list.size()) * WaveCard.ITEM_STEP > DensityUtil.screenHeight - statusBarHeight) {
					this.headerView = new ScrollBarLayer(this.scene, this.scroller, list);
	                addLayer(this.headerView);
				}
				this.footer = new ScrollHintLayer(this.scene, this.scroller);
	            addLayer(this.footer);
	        }
		}
    }

	/**
	 * Leaving the loading state removes only the placeholder. Otherwise every layer is removed and
	 * rebuilt, which in non-anim mode includes the background and sparkles. Scrolling and input
	 * are then re-enabled.
	 */
	public void refreshItems(List<CacheRecord> paramList) {
		if (this.loading) {
			if (this.loadingListener != null)
                removeLayer(this.loadingListener);
			this.loading = false;
			bindItems(paramList);
		} else {
			clearItems();
			bindItems(paramList);
            this.scroller.setCanScroll(true);
            this.locked = false;
		}
	}

	@Override
	public void draw(Canvas paramCanvas, int x, int y, long now, long offset) {
		if (this.mode == TYPE_APP_ANIM) {
			// While fading, content is drawn into a layer whose alpha is 255 × the fade alpha. At
			// a fade alpha of 0.5 this gives 127.
			if (!this.fadeIn.hasEnded()) {
				this.fadeIn.getTransformation(now, this.fadeTransform);
				int i = paramCanvas.saveLayerAlpha(0.0F, 0.0F, this.layerWidth, this.layerHeight,
						(int) (255.0F * this.fadeTransform.getAlpha()), 31);
				paramCanvas.drawPaint(this.overlayPaint);
                super.draw(paramCanvas, x, y, now, offset);
				paramCanvas.restoreToCount(i);
                // Posted every frame during the fade, so listeners can follow progress from 0.01
                // to 1.
                ZBoostApplication.getEventBus().post(ProgressValue.obtain(fadeTransform.getAlpha()));
			} else {
				if (!this.fadeDone) {
                    this.scroller.setCanScroll(true);
					this.fadeDone = true;
				}
				paramCanvas.drawPaint(this.overlayPaint);
                super.draw(paramCanvas, x, y, now, offset);
			}
		} else {
            super.draw(paramCanvas, x, y, now, offset);
		}
	}

	@Override
	public void onSizeChanged(int w, int h) {
        super.onSizeChanged(w, h);
    }

    /**
     * 释放所有layer.
     */
	public final void clearItems() {
		// Card animations are stopped before their layers go. Removal runs from the last index
		// down so that removals never shift indices still to be visited.
		if ((this.cards != null) && (this.cards.size() >= 1))
			for (WaveCard localCardItem : this.cards)
                localCardItem.stopAnimation();
        int i = getLayerCount() - 1;
        while (i >= 0) {
            Layer layer = getLayer(i);
            if (layer != null)
                removeLayer(layer);
            i--;
        }
	}

    /**
     * 管理整个CardListView上屏幕事件监听.
     */
	public boolean handleTouch(MotionEvent paramMotionEvent) {
		// Touches are ignored while a release is in progress, while loading, or in picture mode.
		if (this.locked||loading||mode==TYPE_APP_PICTURE)
			return false;
		int paramAction = paramMotionEvent.getAction();
		switch (paramAction )
		{
		case MotionEvent.ACTION_DOWN: {
			// The footer is tested before the cards, so it wins where they overlap.
			if (this.footer != null&& this.footer.hitTest(paramMotionEvent)) {
                this.pressedIndex = -2;
                return true;
            }
			// The first card in list order that hits is pressed and claims the gesture.
			for (int i = 0; i < this.cards.size(); i++) {
				WaveCard localCardItem = this.cards.get(i);
				if ((localCardItem == null) || (!localCardItem.hitTest(paramMotionEvent)))
					continue;
                this.pressedIndex = i;
				localCardItem.press();
				return true;
			}
			return false;
		}
		case MotionEvent.ACTION_UP: {
			 boolean isClick =false ;
			 
			// Runs once and acts as a breakable block. Every path reaches the reset of
			// pressedIndex below.
			while (true) {
				if(pressedIndex == -2){
			        // A footer press counts as a click only if the finger lifts inside the footer.
			        if (this.footer.hitTest(paramMotionEvent)) {
			        	Logger2.log(TAG, pressedIndex+" onClick");
                        RegistryHolder.getInstance().init(this.scene);
						this.pressedIndex = -1;
						isClick =true;
						break;
					}
                        
				}else if (this.pressedIndex >= 0) {
					WaveCard localCardItem = this.cards.get(this.pressedIndex);
					if (localCardItem.hitTest(paramMotionEvent)) {
						 ProcessBase item =items.get(this.pressedIndex);
						 Logger2.log(TAG, pressedIndex+" onClick"+item.appLabel);
						 // Cards with this one label only trigger registration. They neither lock
						 // input nor post progress.
						 if(item!=null&&item.appLabel.equals("com.alnolix.magictest.clean.guide.name3")){
							 RegistryHolder.getInstance().register();
							 localCardItem.cancelPress();
						 }else{
							// Re-adding the card moves it to the end of the layer list before it
							// is released.
							this.removeLayer(localCardItem);
							this.addLayer(localCardItem);
							localCardItem.cancelPress();
							localCardItem.release();
							ZBoostApplication.getEventBus().post(new ProgressEvent());
							// This lock and the disabled scrolling hold until refreshItems is
							// called.
							this.locked = true;
							this.scroller.setCanScroll(false);
						 }
						 isClick =true;
					}
				}
				
				break;
			}
			this.pressedIndex = -1;
			return isClick;
		}
		// A cancelled card press is undone. A footer press needs no undo, and both end with no
		// target.
		case MotionEvent.ACTION_CANCEL: {
			if (this.pressedIndex >= 0) {
				WaveCard localCardItem = this.cards.get(this.pressedIndex);
				localCardItem.cancelPress();
			}
			this.pressedIndex = -1;
			return false;
		}
		// The value 2 is MotionEvent.ACTION_MOVE. Moving off the pressed target drops it, and a
		// dropped card also has its press cancelled. A dropped footer press falls through with -1,
		// so the card check is skipped.
		case 2:
			while (true) {
				if (this.pressedIndex == -2) {
					if (this.footer.hitTest(paramMotionEvent)) {
						return true;
					}
					this.pressedIndex = -1;
				}
				if (this.pressedIndex >= 0) {
					WaveCard localCardItem = this.cards.get(this.pressedIndex);
					if (localCardItem.hitTest(paramMotionEvent)) {
						return true;
					}
					this.pressedIndex = -1;
					localCardItem.cancelPress();
				}
				return false;
			}

		default :
			break;
		}
		
		return false;
	}

	private static final String TAG = "janedoe";
    /** 查看模式, 动画风格 */
	public static final int TYPE_APP_ANIM = 0;
    /** 查看模式, 粒子风格 */
    public static final int TYPE_APP_PICTURE = 1;
}

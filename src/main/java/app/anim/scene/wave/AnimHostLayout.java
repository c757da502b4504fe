/*
 * Hosts an animation view and sizes it to the cleanup records once they are ready. When a
 * BoostDoneEvent arrives on the main thread before data is marked loaded, it fetches the records
 * from the cleanup manager, resizes the view through layoutItems and hands the list to the
 * callback. layoutItems makes the view tall enough for every card, and never shorter than the
 * screen minus the status bar. dataLoaded is set only when the cleanup manager reports enabled, so
 * later events are ignored only after a successful resize. onStart and onStop do nothing.
 */
package app.anim.scene.wave;

import app.boost.eventbus.model.BoostDoneEvent;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.alnolix.magictest.clean.R;
import com.alnolix.magictest.clean.anim.AnimSurfaceView;
import com.alnolix.magictest.clean.anim.AnimView;

import app.page.AdPageBase;
import app.anim.scene.AnimListener;
import app.anim.scene.SceneLifecycle;
import app.launcher.runtime.LauncherModel;
import app.clean.model2.CacheRecord;
import app.core.base.feature.clean.result.anim.wave.WaveCard;
import lib.common.ui.util.DensityUtil;
import app.packages.log.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * 动画视图的宿主: 数据加载完成后调整动画视图的高度.
 * */
public class AnimHostLayout extends AdPageBase implements AnimListener {
	public Context context;
    public SceneLifecycle animView;
	public ItemsCallback callback;
    /**
     * 数据是否加载完成
     */
	public boolean dataLoaded = false;

    /**
     * 根据Card数量重新设置高度
     */
	public final void layoutItems(List<CacheRecord> list) {
		// Only the two View-based kinds are resized. The casts below also require the view's
		// layout params to be RelativeLayout params.
		if ((this.animView instanceof AnimView) || (this.animView instanceof AnimSurfaceView)) {
			View view = (View) this.animView;
			RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
			int statusBarHeight = this.context.getResources().getDimensionPixelSize(R.dimen.status_bar_height);
			boolean finish = LauncherModel.getInstance().getCleanupManager().isEnabled();
			 Logger2.log("janedoe", finish+"  "+list.size());
			if (finish) {
				this.dataLoaded = true;
				// Each record takes one ITEM_STEP, plus 2.5 steps of extra room. For example, 4
				// records give 6.5 × ITEM_STEP, which is then raised to the visible height if
				// smaller.
				localLayoutParams.height = (int) ((list.size() + 2.5D) * WaveCard.ITEM_STEP);
				// Screen size is refreshed before the comparison, so the clamp uses current
				// dimensions.
				DensityUtil.updateScreenSize(this.context);
				if (localLayoutParams.height < DensityUtil.screenHeight - statusBarHeight)
					localLayoutParams.height = (DensityUtil.screenHeight - statusBarHeight);
			} else {
				// This branch reads DensityUtil.screenHeight without refreshing it, so it relies
				// on the last computed value. dataLoaded stays false, so a later event can resize
				// again.
				localLayoutParams.height = (DensityUtil.screenHeight - statusBarHeight);
			}
			view.setLayoutParams(localLayoutParams);
		}
	}

	public void invalidateView() {
		if (this.animView != null) {
			View view = (View) this.animView;
			view.invalidate();
		}
	}

    /**
     * 数据加载完成
     */
	public void onEventMainThread(BoostDoneEvent paramDataLoadingDoneEvent) {
		Logger2.log("janedoe", "GlobalDataLoadingDoneEvent");
		// This guard keeps a second done event from re-reading records after a successful layout.
		if (!this.dataLoaded) {
			ArrayList<CacheRecord> list = (ArrayList<CacheRecord>) LauncherModel.getInstance().getCleanupManager().getRecords(true);
			layoutItems(list);
            if (this.callback != null) {
                this.callback.onItemsLoaded(list);
            }
        }
	}

    @Override
	public void onStart() {
	}

    @Override
	public void onStop() {
	}
}

package com.alnolix.magictest.adapter;

import kotlin.jvm.internal.Intrinsics;

import lib.base.core.common.SpFlags;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alnolix.magictest.bean.Entrance;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.litepal.R;

public final class EntranceAdapter extends BaseQuickAdapter<Entrance, BaseViewHolder> {
	public EntranceAdapter(@Nullable List<Entrance> data) {
		super(R.layout.item_entrance, data);
	}

	@Override
	public void convert(@NotNull BaseViewHolder helper,
			@NotNull Entrance item) {
		Intrinsics.checkNotNullParameter(helper, "helper");
		Intrinsics.checkNotNullParameter(item, "item");
		ImageView img = helper.getView(R.id.image);
		// A recycled view stops the pulse it had before it is bound again.
		ObjectAnimator previous = blinkAnimators.remove(img);
		if (previous != null) {
			previous.cancel();
			img.setAlpha(1f);
		}
		// Statuses outside 0–7 leave the image as it was.
		switch (item.getStatus()) {
			case 0: {
				img.setImageResource(R.drawable.ic_home_feature_word);
				break;
			}
			case 1: {
				img.setImageResource(R.drawable.ic_home_feature_safe_s);
				// Each image keeps its own blink animator. The one on a rebound view was cancelled
				// above so that rebinding a row does not leave an older infinite animation running.
				// Alpha pulses from 1 to 0.6 over 500 ms, then reverses, with no end.
				ObjectAnimator animator = ObjectAnimator.ofFloat(img, "alpha", 1f, 0.6f);
				animator.setDuration(500);
				animator.setRepeatCount(ValueAnimator.INFINITE);
				animator.setRepeatMode(ValueAnimator.REVERSE);
				blinkAnimator = animator;
				blinkAnimators.put(img, animator);
				if (animator != null) {
					animator.start();
				}
				break;
			}
			case 2: {
				img.setImageResource(R.drawable.ic_home_feature_speed_n);
				break;
			}
			case 3: {
				img.setImageResource(R.drawable.ic_home_feature_wheel);
				break;
			}
			case 4: {
				img.setImageResource(R.drawable.ic_home_feature_phone);
				break;
			}
			case 5: {
				// Binding a status-5 row sets the first-clean flag as a side effect.
				SpFlags.mark("SP_IS_FIRST_CLEAN");
				img.setImageResource(R.drawable.ic_home_feature_clean_n);
				break;
			}
			case 6: {

				img.setImageResource(R.drawable.ic_home_feature_wechat_n);
				break;
			}
			case 7: {
				// The treasure hunt.
				img.setImageResource(R.drawable.ic_pointwin_btn);
				break;
			}
		}

	}

	public ObjectAnimator blinkAnimator;

	private final Map<ImageView, ObjectAnimator> blinkAnimators = new WeakHashMap<ImageView, ObjectAnimator>();
}

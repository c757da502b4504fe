/*
 * Binds sign-in day cells with a title, one of three icons chosen by adapter position, a faded
 * look with a check mark for signed days, and an animator loaded from a resource for today's
 * unsigned cell. Positions 1 and 6 get their own icon, and every other position gets the normal
 * one. The started animator is stored as a tag on the row view, so a later bind of that row can
 * cancel it and reset the icon scale before deciding again.
 */
package com.alnolix.magictest.adapter;

import kotlin.jvm.internal.Intrinsics;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alnolix.magictest.R;
import com.alnolix.magictest.bean.SignInBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class SignInAdapter extends BaseQuickAdapter<SignInBean, BaseViewHolder> {
	public SignInAdapter(@NotNull List<SignInBean> data) {
		super(R.layout.item_sign_in, data);
		Intrinsics.checkNotNullParameter(data, "data");
	}

	@Override
	public void convert(@NotNull BaseViewHolder helper,
			@NotNull SignInBean item) {
		Intrinsics.checkNotNullParameter(helper, "helper");
		Intrinsics.checkNotNullParameter(item, "item");
		helper.setText(R.id.tv_sign_in_day, item.getTitle());

		ImageView ivNormal = helper.getView(R.id.iv_normal);
		ImageView ivTwo = helper.getView(R.id.iv_two);
		ImageView ivSeven = helper.getView(R.id.iv_seven);
		ImageView ivNormalYes = helper.getView(R.id.iv_normal_yes);
		ImageView ivHeightYes = helper.getView(R.id.iv_height_yes);
		Intrinsics.checkNotNullExpressionValue(ivNormalYes, "ivNormalYes");
		ivNormalYes.setVisibility(View.INVISIBLE);
		Intrinsics.checkNotNullExpressionValue(ivHeightYes, "ivHeightYes");
		ivHeightYes.setVisibility(View.INVISIBLE);
		Intrinsics.checkNotNullExpressionValue(ivNormal, "ivNormal");
		// Positions 1 and 6 hide the normal icon and show ivTwo or ivSeven instead; every other
		// position shows only the normal icon.
		ivNormal.setVisibility(helper.getAdapterPosition() == 1 || helper.getAdapterPosition() == 6 ? View.INVISIBLE : View.VISIBLE);
		Intrinsics.checkNotNullExpressionValue(ivTwo, "ivTwo");
		ivTwo.setVisibility(helper.getAdapterPosition() == 1 ? View.VISIBLE : View.INVISIBLE);
		Intrinsics.checkNotNullExpressionValue(ivSeven, "ivSeven");
		ivSeven.setVisibility(helper.getAdapterPosition() == 6 ? View.VISIBLE : View.INVISIBLE);

		ImageView anim = null;
		// The animation target is whichever icon is visible at this position, matching the
		// visibility rules above.
		switch (helper.getAdapterPosition()) {
			case 1:
				anim = ivTwo;
				break;
			case 6:
				anim = ivSeven;
				break;
			default:
				anim = ivNormal;
		}
		// The tag key reuses the iv_normal id; a stored Animator is cancelled and all three icons
		// go back to scale 1, so a reused cell starts unscaled.
		Object running = helper.itemView.getTag(R.id.iv_normal);
		if (running instanceof Animator) {
			((Animator) running).cancel();
			for (View icon : new View[]{ivNormal, ivTwo, ivSeven}) {
				icon.setScaleX(1f);
				icon.setScaleY(1f);
			}
		}
		if (item.isSign()) {
			ivNormal.setAlpha(0.2f);
			ivTwo.setAlpha(0.2f);
			ivSeven.setAlpha(0.2f);
			// Position 6 uses the larger check mark, and every other position uses the normal one.
			if (helper.getAdapterPosition() != 6) {
				ivNormalYes.setVisibility(View.VISIBLE);
			} else {
				ivHeightYes.setVisibility(View.VISIBLE);
			}
		} else {
			ivNormal.setAlpha(1f);
			ivTwo.setAlpha(1f);
			ivSeven.setAlpha(1f);

		}
		// Only today's unsigned cell animates; the animator is stored even when null, and a null
		// value clears the older tag.
		if (item.isToday() && !item.isSign()) {
			Animator animator = AnimatorInflater.loadAnimator(mContext, R.animator.sign_in_today_breath);
			if (animator != null) {
				animator.setTarget(anim);
			}
			if (animator != null) {
				animator.start();
			}
			helper.itemView.setTag(R.id.iv_normal, animator);
		} else {
			// For other cells, only a view Animation on the target is cancelled; the Animator tag
			// is left as it was.
			Animation animation = anim.getAnimation();
			if (animation != null) {
				animation.cancel();
			}

		}

	}
}

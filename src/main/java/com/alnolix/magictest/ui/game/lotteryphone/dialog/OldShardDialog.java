/*
 * Non-cancelable dialog that shows both shard counts from LotteryPrefs as "(n/50)" and offers a
 * single button. The button calls the optional RewardDoubleListener's onDouble and then dismisses,
 * the only place this class calls dismiss. The callback and the per-id view cache are both
 * released in onDestroyView.
 */
package com.alnolix.magictest.ui.game.lotteryphone.dialog;

import app.callback.RewardDoubleListener;
import app.lottery.data.LotteryPrefs;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.alnolix.magictest.R;
import com.alnolix.magictest.ui.dialog.BaseDialog;

import java.util.HashMap;

public final class OldShardDialog extends BaseDialog {


    public RewardDoubleListener callback;

    public final void setCallback(RewardDoubleListener rewardDoubleListener) {
        this.callback = rewardDoubleListener;
    }

    public final RewardDoubleListener getCallback() {
        return callback;
    }

    @Override
    public int getMainView() {
        return R.layout.dongle_fragment_old;
    }

    @Override
    public boolean cancelable() {
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        int iphoneProgress = LotteryPrefs.INSTANCE.getIphoneShardCount();
        TextView tvIphoneCount = (AppCompatTextView) _$_findCachedViewById(R.id.tv_iphone_count);
        // Plain string concatenation, so a count of 12 shows as (12/50).
        tvIphoneCount.setText("("+iphoneProgress+"/50)");

        int hwProgress = LotteryPrefs.INSTANCE.getHuaweiShardCount();
        TextView tvHwCount = (AppCompatTextView) _$_findCachedViewById(R.id.tv_hw_count);
        tvHwCount.setText("("+hwProgress+"/50)");

        View viewById = _$_findCachedViewById(R.id.view_bt_double);
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing callback is skipped, but the dialog still dismisses.
                if (callback!=null){
                    callback.onDouble();
                }
                dismiss();
            }
        });

        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_dialog_top);
        ((ConstraintLayout) _$_findCachedViewById(R.id.cl_top)).startAnimation(animation);


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the listener once the view is gone stops the dialog from keeping a reference to
        // the caller.
        callback = null;
        _$_clearFindViewByIdCache();
    }
    public HashMap cachedViews;

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap map = this.cachedViews;
        if (map != null) {
            map.clear();
        }

    }

    /**
     * Same id-keyed cache as the other dialogs: the first lookup searches the root view and stores
     * the result, and without a root view it returns null and stores nothing.
     */
    @Override
    public View _$_findCachedViewById(int id) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }

        View view = (View)this.cachedViews.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.cachedViews.put(id, view);
        }

        return view;
    }
}

/*
 * Cancelable dialog that shows the two shard counts held in LotteryPrefs against a target of 50.
 * onActivityCreated reads both counts once and reports them through ActionReporter. It then writes
 * them into plain count labels, formatted count labels, progress texts and two progress bars, and
 * starts the top animation. The button only dismisses. Views come from a per-id cache that
 * onDestroyView clears.
 */
package com.alnolix.magictest.ui.game.lotteryphone.dialog;

import app.lottery.data.LotteryPrefs;
import app.lottery.data.ActionReporter;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alnolix.magictest.R;
import com.alnolix.magictest.ui.dialog.BaseDialog;

import java.text.MessageFormat;
import java.util.HashMap;

public final class NewActivityDialog extends BaseDialog {
    @Override
    public int getMainView() {
        return R.layout.dialog_fragment_new_activity;
    }

    @Override
    public boolean cancelable() {
        return true;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        int iphoneProgress = LotteryPrefs.INSTANCE.getIphoneShardCount();
        int hwProgress = LotteryPrefs.INSTANCE.getHuaweiShardCount();
        // Both report calls receive the second count first and the first count second, each as a
        // string, and they are sent every time the dialog's activity is created.
        ActionReporter.INSTANCE.reportShardCountsSecondary(String.valueOf(hwProgress), String.valueOf(iphoneProgress));
        ActionReporter.INSTANCE.reportShardCounts(String.valueOf(hwProgress), String.valueOf(iphoneProgress));

        AppCompatTextView iphoneCountSTv = (AppCompatTextView) _$_findCachedViewById(R.id.tv_iphone_count_s);
        iphoneCountSTv.setText(String.valueOf(iphoneProgress));
        AppCompatTextView hwCountSTv = (AppCompatTextView) _$_findCachedViewById(R.id.tv_hua_wei_count_s);
        hwCountSTv.setText(String.valueOf(hwProgress));

        AppCompatTextView iphoneCountTv = (AppCompatTextView) _$_findCachedViewById(R.id.tv_iphone_count);
        // Patterns come from string resources while the dialog is attached; MessageFormat inserts
        // the count into placeholder 0.
        iphoneCountTv.setText(MessageFormat.format(getContext()!=null?getContext().getString(R.string.shard_count1):null,iphoneProgress));

        AppCompatTextView hwCountTv = (AppCompatTextView) _$_findCachedViewById(R.id.tv_hw_count);
        hwCountTv.setText(MessageFormat.format(getContext()!=null?getContext().getString(R.string.shard_count2):null,hwProgress));



        View viewById = _$_findCachedViewById(R.id.view_bt_double);
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView tv13=    (AppCompatTextView) _$_findCachedViewById(R.id.tv13);
        // The same newshard pattern serves both rows, filled with that row's count and the fixed
        // target 50.
        tv13.setText(MessageFormat.format(getContext()!=null?getContext().getString(R.string.newshard):null,iphoneProgress,50));
        TextView tv23=    (AppCompatTextView) _$_findCachedViewById(R.id.tv23);
        tv23.setText(MessageFormat.format(getContext()!=null?getContext().getString(R.string.newshard):null,hwProgress,50));

        ProgressBar progressBar1= (ProgressBar) _$_findCachedViewById(R.id.progressbar_1);
        // Max 50 matches the target in the texts, so a count of 25 fills half the bar; larger
        // counts are passed as they are and left to ProgressBar.
        progressBar1.setMax(50);
        progressBar1.setProgress(iphoneProgress);

        ProgressBar progressBar2= (ProgressBar) _$_findCachedViewById(R.id.progressbar_2);
        progressBar2.setMax(50);
        progressBar2.setProgress(hwProgress);

        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_dialog_top);
        ((ConstraintLayout) _$_findCachedViewById(R.id.cl_content)).startAnimation(animation);


    }



    public HashMap _$_findViewCache;

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap map = this._$_findViewCache;
        if (map != null) {
            map.clear();
        }

    }

    /**
     * Caches views by id after the first lookup and returns null without caching when there is no
     * root view. A missing id is searched again next time, since a stored null counts as a miss.
     */
    @Override
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View)this._$_findViewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after the view is destroyed keeps a recreated view from being served references
        // to the old one.
        _$_clearFindViewByIdCache();
    }
}

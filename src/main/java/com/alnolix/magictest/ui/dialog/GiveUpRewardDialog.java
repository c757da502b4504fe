/*
 * Asks the user whether to give up a reward. Once the activity is created, it writes goldCount
 * into the count text, floats the gold icon, and wires two buttons. Each button dismisses the
 * dialog first and then calls the GiveUpListener: onContinue for the get-reward button and
 * onGiveUp for the give-up button. onDestroyView drops the listener and clears this class's own
 * view cache.
 */
package com.alnolix.magictest.ui.dialog;

import app.common.core.callback.GiveUpListener;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.alnolix.magictest.R;

import java.util.HashMap;

public final class GiveUpRewardDialog extends BaseDialog {

    /**
     * Shown as given. It is read only once, in onActivityCreated, so it must be set before the
     * dialog is shown.
     */
    public String goldCount = "";
    public GiveUpListener listener = null;
    public HashMap findViewCache;

    public GiveUpRewardDialog() {
        super();
    }

    public final void setGoldCount(String goldCount) {
        this.goldCount = goldCount;
    }

    public final GiveUpListener getListener() {
        return this.listener;
    }

    public final void setListener(GiveUpListener listener) {
        this.listener = listener;
    }

    public int getMainView() {
        return R.layout.dialog_give_up_reward;
    }

    public boolean cancelable() {
        return false;
    }

    /**
     * Only delegates to BaseDialog, which first dismisses any other visible listed dialog.
     */
    @Override
    public void showInActivity(AppCompatActivity activity) {
        super.showInActivity(activity);
    }

    public final void playGoldAnimation() {
        Context context = this.getContext();
        if (context != null) {
            // The animation is skipped entirely when there is no context, for example when the
            // fragment is detached.
            Animator goldAnimator = AnimatorInflater.loadAnimator(context, R.animator.give_up_gold_float);
            if (goldAnimator != null) {
                goldAnimator.setTarget(this._$_findCachedViewById(com.alnolix.magictest.R.id.iv_gold));
                goldAnimator.start();
            }
        }
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppCompatTextView goldCountTv = (AppCompatTextView)this._$_findCachedViewById(com.alnolix.magictest.R.id.tv_gold_count);
        goldCountTv.setText((CharSequence)this.goldCount);
        // The view and the context exist from here on, so the coin floats once the dialog shows.
        this.playGoldAnimation();
        ((AppCompatTextView)this._$_findCachedViewById(R.id.iv_get_reward)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            public final void onClick(View it) {
                dismiss();
                // The listener is read at click time, so one set after showing is still used. A
                // null listener means the click only dismisses.
                GiveUpListener giveUpListener = getListener();
                if (giveUpListener != null) {
                    giveUpListener.onContinue();
                }

            }
        }));
        ((AppCompatTextView)this._$_findCachedViewById(R.id.iv_give_up_reward)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            public final void onClick(View it) {
                dismiss();
                GiveUpListener giveUpListener = getListener();
                if (giveUpListener != null) {
                    giveUpListener.onGiveUp();
                }

            }
        }));
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap cache = this.findViewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Looks up views in findViewCache, not in the base class map. Returns null without caching
     * while getView() is null.
     */
    @Override
    public View _$_findCachedViewById(int id) {
        if (this.findViewCache == null) {
            this.findViewCache = new HashMap<>();
        }
        View view = (View) this.findViewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.findViewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the listener once the view is destroyed stops the dialog from holding a
        // reference to the caller's callback.
        this.listener = null;
        this._$_clearFindViewByIdCache();
    }
}

/*
 * Shows a red-packet prompt dialog whose layout comes from getMainView. Callers set the two
 * callbacks through setNextListener and setDismissListener before it is shown. In
 * onActivityCreated, the close image and the next view each get a click handler that runs its
 * listener, if set, and then dismisses. A hand animation also starts on the hand image. Views are
 * found through a lazy id-to-view cache, and onDestroyView drops both listeners and empties that
 * cache.
 */
package com.alnolix.magictest.ui.game.luckyPan;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import com.alnolix.magictest.R;
import com.alnolix.magictest.ui.dialog.BaseDialog;

import java.util.HashMap;

import org.jetbrains.annotations.Nullable;

/**
 * 点击抽红包
 */
public final class RedPackageDialog extends BaseDialog {
    /**
     * Maps layout ids to views already found; it is created on the first lookup and emptied when
     * the view is destroyed.
     */
    public HashMap _$_findViewCache;
    @Nullable
    public Function0<Unit> nextListener;
    @Nullable
    public Function0<Unit> dismissListener;

    public final void setDismissListener(@Nullable Function0<Unit> dismissListener) {
        this.dismissListener = dismissListener;
    }

    public final void setNextListener(@Nullable Function0<Unit> nextListener) {
        this.nextListener = nextListener;
    }

    @Nullable
    public final Function0<Unit> getNextListener() {
        return nextListener;
    }

    @Nullable
    public final Function0<Unit> getDismissListener() {
        return dismissListener;
    }

    public int getMainView() {
        return R.layout.dialog_red_package;
    }

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((AppCompatImageView) _$_findCachedViewById(R.id.iv_dismiss)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                // The callback runs before dismiss, so the caller acts while the dialog is still
                // showing.
                Function0<Unit> dismissListener = RedPackageDialog.this.getDismissListener();
                if (dismissListener != null) {
                    dismissListener.invoke();
                }
                RedPackageDialog.this.dismiss();
            }
        });
        // The animator is inflated on every onActivityCreated and needs its target set before
        // start, otherwise it has no view to act on.
        Animator set = AnimatorInflater.loadAnimator(getContext(), R.animator.red_package_hand_click);
        set.setTarget((AppCompatImageView) _$_findCachedViewById(R.id.iv_hand));
        set.start();

        _$_findCachedViewById(R.id.view_next).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                Function0<Unit> nextListener = RedPackageDialog.this.getNextListener();
                if (nextListener != null) {
                    nextListener.invoke();
                }
                RedPackageDialog.this.dismiss();
            }
        });

    }


    public void onDestroyView() {
        super.onDestroyView();
        // Listeners are released with the view, so callbacks must be set again before the dialog
        // is reused.
        this.nextListener = null;
        this.dismissListener = null;
        // Cached views belong to the destroyed hierarchy, so the cache is cleared to force fresh
        // lookups on the next view.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap cache = _$_findViewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int id) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap<>();
        }
        // A cached null also lands in the branch below, so an id missing from the layout is
        // searched again on every call.
        View view = (View) _$_findViewCache.get(id);
        if (view == null) {
            View root = getView();
            // There is no root before the view exists or after it is destroyed; null is returned
            // and nothing is cached.
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            _$_findViewCache.put(id, view);
        }
        return view;
    }


    /**
     * Fixed to false for every instance of this dialog.
     */
    public boolean cancelable() {
        return false;
    }


}

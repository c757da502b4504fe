/*
 * Shows a cancelable not-enough-balance dialog whose background layout closes it on tap. Views are
 * looked up through a per-instance id cache that onDestroyView empties.
 */
package com.alnolix.magictest.ui.dialog;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import com.alnolix.magictest.R;

import java.util.HashMap;

public final class NotEnoughMoneyBalanceDialog extends com.alnolix.magictest.ui.dialog.BaseDialog {
    @Override
    public int getMainView() {
        // dialog layout resource
        return R.layout.dialog_not_enough_money_balance;
    }

    @Override
    public boolean cancelable() {
        return true;
    }

    /**
     * Binds the tap on the full background layout cl_bg to dismiss, so a tap anywhere on it closes
     * the dialog.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((ConstraintLayout) this._$_findCachedViewById(R.id.cl_bg)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                NotEnoughMoneyBalanceDialog.this.dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this._$_clearFindViewByIdCache();
    }

    /**
     * Maps view ids to views found under getView(); created on the first lookup and cleared in
     * onDestroyView.
     */
    public HashMap viewCache8;

    @Override
    public void _$_clearFindViewByIdCache() {
        if (this.viewCache8 != null) {
            this.viewCache8.clear();
        }

    }

    /**
     * Returns a cached view or searches the root view on a miss; with no root it returns null and
     * caches nothing.
     */
    @Override
    public View _$_findCachedViewById(int id) {
        if (this.viewCache8 == null) {
            this.viewCache8 = new HashMap<>();
        }

        View view = (View) this.viewCache8.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache8.put(id, view);
        }

        return view;
    }
}

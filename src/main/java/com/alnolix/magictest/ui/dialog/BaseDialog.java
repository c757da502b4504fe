/*
 * Base for the app's dialog fragments. A static list tracks dialogs shown through showInActivity,
 * which dismisses any visible listed dialog before it adds and shows the new one. onDestroyView
 * drops the dialog from that list. _$_findCachedViewById keeps each view it finds in a map per
 * instance, and that map is cleared when the view is destroyed.
 */
package com.alnolix.magictest.ui.dialog;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.os.Bundle;
import android.support.v4.app.BaseDialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class BaseDialog extends BaseDialogFragment {

    /**
     * Shared by every BaseDialog in the process; showInActivity adds entries and onDestroyView
     * removes them.
     */
    public static final ArrayList<BaseDialog> dialogList;
    public HashMap _$_findViewCache;

    static {
        // A Companion instance is created when the class loads, but it is not kept.
        new Companion(null);
        dialogList = new ArrayList<>();
    }

    public void showInActivity(AppCompatActivity act) {
        if (act == null) {
            return;
        }
        // Walking from the end keeps the remaining indices valid if a dismissed entry leaves the
        // list during the loop.
        for (int i = dialogList.size() - 1; i >= 0; i--) {
            if (dialogList.get(i).isVisible()) {
                dialogList.get(i).dismiss();
            }
        }
        dialogList.add(this);
        FragmentManager frm = act.getSupportFragmentManager();
        // The activity's simple class name is used as the fragment tag.
        this.show(frm, act.getClass().getSimpleName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onDestroyView() {
        // After the superclass call, the cache is emptied so that lookups never return views from
        // the destroyed hierarchy.
        dialogList.remove(this);
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap cache = this._$_findViewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap<>();
        }
        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this._$_findViewCache.put(id, view);
        }
        return view;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}

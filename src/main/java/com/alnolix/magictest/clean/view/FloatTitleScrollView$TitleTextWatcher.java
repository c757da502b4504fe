package com.alnolix.magictest.clean.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.alnolix.magictest.clean.application.ZBoostApplication;

public class FloatTitleScrollView$TitleTextWatcher implements TextWatcher {
    public int beforeWidth;
    public final FloatTitleScrollView scrollView;

    public FloatTitleScrollView$TitleTextWatcher(FloatTitleScrollView view) {
        this.scrollView = view;
    }

    public static int getBeforeWidth(FloatTitleScrollView$TitleTextWatcher watcher) {
        return watcher.beforeWidth;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Records the unit's width before the new text is applied. This happens only in
        // STATE_UNIT_CHANGING.
        if (FloatTitleScrollView.stateOf(this.scrollView) == FloatTitleScrollView.STATE_UNIT_CHANGING) {
            this.beforeWidth = FloatTitleScrollView.unitViewOf(this.scrollView).getWidth();
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The comparison is deferred because getWidth keeps reporting the old width until the view
        // is laid out again.
        ZBoostApplication.postToMainThread(new FloatTitleScrollView$TitleTextWatcher$WidthSyncRunnable(this));
    }
}

package com.alnolix.magictest.ui.dialog;

import android.support.v7.widget.GridLayoutManager;

/**
 * With four columns, day seven fills the last row's remaining two.
 */
public final class SignInDialog$SignInSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    // The seventh day takes two columns.
    @Override
    public int getSpanSize(int i) {
        return i == 6 ? 2 : 1;
    }
}

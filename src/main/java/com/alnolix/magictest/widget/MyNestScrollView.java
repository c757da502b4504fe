package com.alnolix.magictest.widget;

import android.support.v4.widget.NestedScrollView;
import android.view.View;

/**
 * Both listener overloads only forward to NestedScrollView.
 */
public class MyNestScrollView extends NestedScrollView {


    @Override
    public void setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener listener) {
        super.setOnScrollChangeListener(listener);
    }

    @Override
    public void setOnScrollChangeListener(View.OnScrollChangeListener l) {
        super.setOnScrollChangeListener(l);
    }

    /**
     * Passes a null Context to the superclass.
     */
    protected MyNestScrollView() {
        super(null);
    }
}

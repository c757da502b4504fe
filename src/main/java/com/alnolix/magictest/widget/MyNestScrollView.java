/*
 * Scroll container that behaves as NestedScrollView: both setOnScrollChangeListener overloads only
 * pass the listener to the superclass, and the single constructor needs an AttributeSet, as when
 * inflated from layout XML.
 */
package com.alnolix.magictest.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;

public class MyNestScrollView extends NestedScrollView {


    @Override
    public void setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener listener) {
        super.setOnScrollChangeListener(listener);
    }

    @Override
    public void setOnScrollChangeListener(View.OnScrollChangeListener l) {
        super.setOnScrollChangeListener(l);
    }

    public MyNestScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

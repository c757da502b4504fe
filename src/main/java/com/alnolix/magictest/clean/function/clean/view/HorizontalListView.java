/*
 * Keeps one horizontal LinearLayout inside the scroll view and fills it with every adapter view at
 * once, with no recycling. setAdapter moves the observer registration to the new adapter and
 * refills. The shared observer refills on every change or invalidation, so the row tracks the
 * current adapter.
 */
package com.alnolix.magictest.clean.function.clean.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A one-row list that scrolls sideways: it lays out every view of its adapter in a row and builds
 * the row again when the adapter's data change.
 */
public class HorizontalListView extends HorizontalScrollView {

    public final LinearLayout row;
    public ListAdapter adapter;

    /**
     * A single observer instance is kept so that the same object can later be unregistered from
     * the old adapter.
     */
    public final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillRow();
        }

        @Override
        public void onInvalidated() {
            fillRow();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // WRAP_CONTENT width lets the row grow wider than the view, which gives the scroll view
        // something to scroll.
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering before the swap stops the old adapter from refilling this row later.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fillRow();
    }

    public final void fillRow() {
        // Clearing first means a refill never duplicates views; with no adapter the row stays
        // empty.
        row.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // convertView is always null, so the adapter builds a fresh view for each item on
            // every refill. An adapter with 0 items leaves the row empty.
            row.addView(adapter.getView(i, null, row));
        }
    }
}

package com.alnolix.magictest.ui.debug;

import kotlin.text.StringsKt;

import android.view.View;
import android.widget.AdapterView;

public final class DataActivity$ItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final String[] items;

    public final DataActivity activity;

    public DataActivity$ItemSelectedListener(String[] strArr, DataActivity activity) {
        this.items = strArr;
        this.activity = activity;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        DataActivity.setGroupFilter(this.activity, StringsKt.split(this.items[i], new String[]{"("}, false, 0).get(0));
        DataActivity.reload(this.activity);
    }
}

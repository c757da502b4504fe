package com.alnolix.magictest.ui.debug;

import O00000oo.O0000oOo.O0000o00;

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
        DataActivity.setGroupFilter(this.activity, (String) O0000o00.O000000o(this.items[i], new String[]{"("}, false, 0, 6, null).get(0));
        DataActivity.reload(this.activity);
    }
}

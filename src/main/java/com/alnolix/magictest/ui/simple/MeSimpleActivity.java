package com.alnolix.magictest.ui.simple;

import android.os.Bundle;

import com.alnolix.magictest.R;
import com.alnolix.magictest.base.BaseActivity;

/**
 * Hosts MeSimpleFragment inside the meContent container.
 */
public final class MeSimpleActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.optimizer_activity_main_me_simple;
    }

    @Override
    public void initData(Bundle bundle) {
        getSupportFragmentManager().beginTransaction().add(R.id.meContent, new MeSimpleFragment()).commit();
    }
}

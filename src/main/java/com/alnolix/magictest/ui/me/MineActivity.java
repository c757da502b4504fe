package com.alnolix.magictest.ui.me;

import android.os.Bundle;

import com.alnolix.magictest.R;
import com.alnolix.magictest.base.BaseActivity;

/**
 * 我的个人中心
 */
public final class MineActivity extends BaseActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
        // The whole screen is MeFragment, placed into R.id.content when initData runs and none is there yet.
        if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
            getSupportFragmentManager().beginTransaction().add(
                    R.id.content, new MeFragment()).commit();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine;
    }
}

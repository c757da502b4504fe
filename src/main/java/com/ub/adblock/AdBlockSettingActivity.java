/*
 * Shows the ad-block settings screen with back, VPN-permission and about actions. The permission
 * button's selected state mirrors whether VPN consent has been granted. onResume refreshes that
 * state from AdBlockManager, and a click while the button is unselected asks the system for
 * consent through VpnService.prepare.
 */
package com.ub.adblock;

import lib.common.core.CacheManager;
import ad.block.AdBlockManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltetix.commerce.adhelper.activity.BaseAdActivity;

public class AdBlockSettingActivity extends BaseAdActivity {

    public TextView permissionButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CacheManager.initAd(this, 0, null);
        CacheManager.attach(this);
        setContentView(R.layout.block_activity_setting);
        findViewById(R.id.block_tv_block_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        permissionButton = (TextView) findViewById(R.id.block_tv_setting_permission);
        permissionButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A selected button means consent is already held, so clicks are ignored in that
                // state.
                if (!permissionButton.isSelected()) {
                    Intent intent = VpnService.prepare(AdBlockSettingActivity.this);
                    // prepare returns null when this app already holds VPN consent, so there is
                    // nothing to launch. Otherwise the system consent dialog is started with
                    // request code 1.
                    if (intent != null) {
                        startActivityForResult(intent, 1);
                    }
                }
            }
        });
        findViewById(R.id.block_tv_setting_about).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Activity activity = AdBlockSettingActivity.this;
                activity.startActivity(BlockAboutActivity.createIntent(activity));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, including after the consent dialog closes, so the
        // label and selected state follow the current permission without handling an activity
        // result.
        if (AdBlockManager.isVpnPrepared(this)) {
            permissionButton.setSelected(true);
            permissionButton.setText(R.string.block_permission_opened);
            return;
        }
        permissionButton.setText(R.string.block_permission_go_open);
        permissionButton.setSelected(false);
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, AdBlockSettingActivity.class);
    }
}

/*
 * Shows the about screen with a back button and a fixed "v1.0" label, after setting up the ad
 * cache for this activity. createIntent adds FLAG_ACTIVITY_NEW_TASK so it can also be started from
 * a non-activity context.
 */
package com.ub.adblock;

import lib.common.core.CacheManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltetix.commerce.adhelper.activity.BaseAdActivity;

public class BlockAboutActivity extends BaseAdActivity {

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, BlockAboutActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.block_activity_about);
        CacheManager.initAd(this, 0, null);
        CacheManager.attachAd(this);
        findViewById(R.id.block_iv_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.block_tv_about_version)).setText("v1.0");
    }
}

/*
 * Shows a permission dialog, logs when it appears and which control closes it, and returns
 * RESULT_OK from the action button or RESULT_CANCELED from the close icon. A home-press watcher
 * logs a third "home" outcome between onCreate and onDestroy.
 */
package com.ub.adblock;

import ad.block.core.CacheScanUtil;
import ad.block.HomePressWatcher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.eltetix.commerce.adhelper.activity.BaseAdActivity;

public class PermissionGrantActivity extends BaseAdActivity {
    /**
     * Builds an explicit intent for this screen. The caller reads the result code that the two
     * buttons set.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, PermissionGrantActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.block_dialog_permission);
        findViewById(R.id.block_btn_dialog_action).setOnClickListener(v -> {
            CacheScanUtil.logEvent("intercept_page_closed_permissionhold_click", "go");
            setResult(RESULT_OK);
            finish();
        });
        findViewById(R.id.block_iv_dialog_close).setOnClickListener(v -> {
            CacheScanUtil.logEvent("intercept_page_closed_permissionhold_click", "close");
            setResult(RESULT_CANCELED);
            finish();
        });
        CacheScanUtil.logEvent("intercept_page_closed_permissionhold_show");

        // Registered here and unregistered in onDestroy, so the home callback can fire only while
        // the activity exists.
        permissionHold.register();
    }

    /**
     * A field initializer, so the watcher exists before onCreate calls register.
     */
    public HomePressWatcher permissionHold = new HomePressWatcher(new Runnable() {
        @Override
        public void run() {
            CacheScanUtil.logEvent("intercept_page_closed_permissionhold_click", "home");
        }
    });

    @Override
    public void onDestroy() {
        super.onDestroy();
        permissionHold.unregister();
    }

    @Override
    public void onBackPressed() {
    }
}

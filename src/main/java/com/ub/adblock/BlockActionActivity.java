/*
 * Presents a guide dialog that offers to open the ad-block screen and logs how the user leaves it:
 * through the action button, the close icon, or the Home key seen by HomePressWatcher. onCreate
 * marks the dialog as shown in BlockPrefs and registers the watcher, and onDestroy unregisters it,
 * so the two calls stay paired.
 */
package com.ub.adblock;

import ad.block.AdBlockManager;
import ad.block.BlockPrefs;
import ad.block.HomePressWatcher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eltetix.commerce.adhelper.activity.BaseAdActivity;

public class BlockActionActivity extends BaseAdActivity {

    public HomePressWatcher dialogHelper = new HomePressWatcher(new Runnable() {

        @Override
        public void run() {
            AdBlockManager.logEvent("intercept_guidedialog_click", "home");
        }
    });

    public static Intent createIntent(Context context) {
        return new Intent(context, BlockActionActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BlockPrefs.setHadShown(true);
        setContentView(R.layout.block_dialog_action);
        // The "remove" choice opens AdBlockActivity before finishing, so the guide is replaced
        // rather than just closed.
        findViewById(R.id.block_btn_dialog_action).setOnClickListener(view -> {
            AdBlockManager.logEvent("intercept_guidedialog_click", "remove");
            startActivity(AdBlockActivity.createIntent(this));
            finish();
        });
        findViewById(R.id.block_iv_dialog_close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AdBlockManager.logEvent("intercept_guidedialog_click", "close");
                finish();
            }
        });
        AdBlockManager.logEvent("intercept_guidedialog_show");
        dialogHelper.register();
    }

    /**
     * Back is swallowed, so the dialog can be left only through its buttons or Home.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dialogHelper.unregister();
    }
}

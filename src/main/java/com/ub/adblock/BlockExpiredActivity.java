/*
 * Shows a prompt when blocking has expired and restarts the VPN service, possibly after showing an
 * ad. onCreate clears the invalid-dialog flag in BlockPrefs, then builds and starts a
 * BackWaitingHandler with a loading layout. The action button calls showAd and starts the VPN at
 * once only when that returns false. Otherwise the handler's FinishCallback starts the VPN on an
 * uninterrupted finish, or shows a load-failed toast if interrupted.
 */
package com.ub.adblock;

import ad.block.AdBlockManager;
import ad.block.BlockPrefs;
import ad.block.HomePressWatcher;
import app.ad.util.BackWaitingHandler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.eltetix.commerce.adhelper.activity.BaseAdActivity;

public class BlockExpiredActivity extends BaseAdActivity {

    public BackWaitingHandler loadingView;
    public HomePressWatcher overdueDialog = new HomePressWatcher(new Runnable() {

        @Override
        public void run() {
            AdBlockManager.logEvent("intercept_overdue_click", "home");
        }
    });

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, BlockExpiredActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.block_dialog_expire);
        BlockPrefs.setShowInvalidDialog(false);
        findViewById(R.id.block_iv_dialog_close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AdBlockManager.logEvent("intercept_overdue_click", "close");
                finish();
            }
        });
        findViewById(R.id.block_btn_dialog_action).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AdBlockManager.logEvent("intercept_overdue_click", "remove");
                // loadingView is assigned later in onCreate, but clicks can only be handled after
                // onCreate returns, so it is set by then.
                if (!loadingView.showAd())
                    startVpnAndFinish();
            }
        });
        loadingView = new BackWaitingHandler(this, AdBlockManager.getCacheMode(), 6300,
                R.layout.block_common_loading, false, new BackWaitingHandler.FinishCallback() {
            @Override
            public void onFinish(boolean interrupted) {
                if (interrupted) {
                    Toast.makeText(BlockExpiredActivity.this,
                            R.string.block_ad_load_failed, Toast.LENGTH_SHORT).show();
                } else {
                    startVpnAndFinish();
                }
            }
        });
        loadingView.start();
        AdBlockManager.logEvent("intercept_overdue_show");
        overdueDialog.register();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The waiting handler and the Home watcher set up in onCreate are both released here.
        loadingView.destroy();
        overdueDialog.unregister();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The waiting handler is resumed each time the screen returns to the foreground.
        loadingView.resume2();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Back is swallowed, so the prompt closes only through its close icon, the VPN start path, or
     * Home.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Sends a START command to AdVpnService through createStartIntent, which also logs the opening
     * event, and then closes the prompt.
     */
    public final void startVpnAndFinish() {
        startService(AdVpnService.createStartIntent(this));
        finish();
    }
}

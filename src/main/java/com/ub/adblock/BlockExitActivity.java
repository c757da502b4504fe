/*
 * Shows an exit-confirmation dialog and returns its choice to the activity that started it for a
 * result. The action button returns -1 (RESULT_OK), while ignore and close both return 0
 * (RESULT_CANCELED). Each click logs an event naming the choice, and each onCreate logs the show
 * event.
 */
package com.ub.adblock;

import ad.block.AdBlockManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eltetix.commerce.adhelper.activity.BaseAdActivity;

public class BlockExitActivity extends BaseAdActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, BlockExitActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.block_dialog_exit);
        findViewById(R.id.block_btn_dialog_action).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The result is set before finish so it is the one delivered when the activity
                // closes.
                setResult(-1);
                finish();
                AdBlockManager.logEvent("intercept_page_exithold_click", "go");
            }
        });
        findViewById(R.id.block_tv_block_ignore).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                setResult(0);
                finish();
                AdBlockManager.logEvent("intercept_page_exithold_click", "close");
            }
        });
        findViewById(R.id.block_iv_dialog_close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                setResult(0);
                finish();
                AdBlockManager.logEvent("intercept_page_exithold_click", "close");
            }
        });

        AdBlockManager.logEvent("intercept_page_exithold_show");
    }

    /**
     * Back does nothing, so the caller receives a result only from one of the three buttons.
     */
    @Override
    public void onBackPressed() {

    }
}

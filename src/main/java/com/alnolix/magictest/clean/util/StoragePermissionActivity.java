/*
 * Asks for the AppCacheItem.scanFactory permissions, then opens CleanMainActivity or
 * WxScanMainActivity depending on the "type" extra given by launch. Back, the close button and
 * both permission outcomes all route on that extra. A missing extra reads as defaultType.
 * onNewIntent swaps in the new intent so later reads see its type. A scan line slides across the
 * permission button, pausing and resuming with the activity.
 */
package com.alnolix.magictest.clean.util;

import app.permission.PermissionManager;
import app.permission.core.group.AppCacheItem;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.ralrobex.wechat.ui.WxScanMainActivity;
import com.alnolix.magictest.clean.activity.BaseActivity;
import com.alnolix.magictest.clean.function.clean.activity.CleanMainActivity;
import com.eltetix.commerce.ad.R;

/*
----------- 需要权限 -----------
*/
public class StoragePermissionActivity extends BaseActivity {

    /**
     * Left at 0, so type 0, or no extra, marks the clean-scan entry; routing compares against
     * whatever these statics hold when it runs.
     */
    public static int defaultType;
    public static int expectedType = 1;
    public View permissionButton;
    public View scanLine;
    public ObjectAnimator scanAnimator;

    public static void launch(int type, Activity activity) {
        Intent intent = new Intent(activity, StoragePermissionActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Any type other than defaultType opens WxScanMainActivity and closes this screen instead
        // of going back.
        if (getIntent().getIntExtra("type", defaultType) == defaultType) {
            super.onBackPressed();
        } else {
            Intent intent = new Intent(this, WxScanMainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_permission_all_activity);

        // The close button shares back's routing by type.
        findViewById(R.id.close).setOnClickListener(view -> onBackPressed());

        permissionButton = findViewById(R.id.open);
        permissionButton.setOnClickListener(view -> {
            getIntent().getIntExtra("type", defaultType);
            PermissionManager.forActivity(StoragePermissionActivity.this)
                    .request()
                    .permissions(AppCacheItem.scanFactory)
                    .onGranted(result -> {
                        // Type 1 (the WeChat entry) ends in onBackPressed, which opens
                        // WxScanMainActivity; the junk-clean entry (defaultType) opens its scan.
                        if (getIntent().getIntExtra("type", defaultType) == expectedType) {
                            onBackPressed();
                        } else {
                            startActivity(new Intent(StoragePermissionActivity.this, CleanMainActivity.class));
                            finish();
                        }
                    })
                    .onDenied(result -> {
                        // Denial compares with defaultType while grant compares with expectedType,
                        // so a type such as 2 goes to WxScanMainActivity when denied but to
                        // CleanMainActivity when granted.
                        if (getIntent().getIntExtra("type", defaultType) == defaultType) {
                            Intent intent = new Intent(StoragePermissionActivity.this, CleanMainActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(StoragePermissionActivity.this, WxScanMainActivity.class);
                            startActivity(intent);
                        }
                        finish();
                    }).start();
        });

        getIntent().getIntExtra("type", defaultType);
        scanLine = findViewById(R.id.scan_line);
        // Posted so the button has been measured before its width sets the travel distance.
        permissionButton.post(new Runnable() {
            @Override
            public void run() {
                animateScanLine(permissionButton.getMeasuredWidth());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (scanAnimator != null) {
            scanAnimator.cancel();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Animator.pause and resume exist only from API 19 (KITKAT), so older devices let the line
        // keep running.
        if (scanAnimator != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            scanAnimator.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (scanAnimator != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            scanAnimator.resume();
        }
    }

    public final void animateScanLine(int width) {
        // Travels from one line-width left of its laid-out spot to the button width plus one
        // line-width right of it, so it enters and leaves fully; 1700 ms per pass, and repeat
        // count 3 gives 4 passes.
        scanAnimator = ObjectAnimator.ofFloat(scanLine, "translationX", -scanLine.getMeasuredWidth(), width + scanLine.getMeasuredWidth());
        scanAnimator.setDuration(1700);
        scanAnimator.setRepeatMode(ObjectAnimator.RESTART);
        scanAnimator.setRepeatCount(3);
        scanAnimator.start();
    }

}

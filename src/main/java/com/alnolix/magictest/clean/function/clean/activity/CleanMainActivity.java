/*
 * Hosts the cleaning flow. initData registers with CleanCategory, adds a CleanMainFragment to the
 * allfather container and builds one bottom dialog, which is kept but not shown. Back presses do
 * not leave the screen directly. They show that same dialog, relabelled by
 * LowMemoryEvent.isScanFinished(), and its buttons either start cleaning, refresh the fragment or
 * finish the activity. startCleanActivity opens this screen only when storage permission is held;
 * otherwise it launches StoragePermissionActivity.
 */
package com.alnolix.magictest.clean.function.clean.activity;

import android.view.Gravity;
import app.clean.scan.cache.event.done.model.LowMemoryEvent;
import app.ui.dialog2.CustomDialog;
import core.clean.sdk.module.common.lifecycle.CleanCategory;
import lib.common.ui.util.DensityUtil;
import app.permission.PermissionManager;
import core.permission.manager.type.PermissionType;
import storage.prefs.local.core.PrefsStore;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.alnolix.magictest.base.BaseActivity;
import com.alnolix.magictest.clean.util.StoragePermissionActivity;

import org.litepal.R;

/**
 * 清理流程主页面
 */
public class CleanMainActivity extends BaseActivity {

    public TextView messageText;
    public CustomDialog dialog;
    public TextView titleText;
    public TextView positiveButton;
    public CleanMainFragment fragment;
    public TextView cancelButton;


    /**
     * Builds a full-width, cancelable dialog anchored at the bottom. It keeps references to its
     * four text views so onBackPressed can relabel them; this must run before any back press,
     * which is why initData calls it.
     */
    public final void showScanDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setGravity(Gravity.BOTTOM);
        builder.setLayoutId(R.layout.dialog_admin1);
        builder.setWidth(DensityUtil.getScreenWidth(getApplicationContext()));
        builder.setCancelable(true);
        builder.setOnClickListener(R.id.determine, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Positive button: cleaning starts only once the scan is finished. Mid-scan it
                // only dismisses the dialog, so scanning continues. A failure in the fragment is
                // printed and the activity stays open.
                if (LowMemoryEvent.isScanFinished()) {
                    try {
                        fragment.onCleanStarted();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        builder.setOnClickListener(R.id.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Cancel button: only when the show_clean_dialog pref is 1 and the scan is
                // unfinished does it refresh the fragment instead of leaving; if that refresh
                // throws, the activity finishes. With the pref at 0, cancel finishes the activity
                // even mid-scan.
                if (PrefsStore.getInstance().getInt("show_clean_dialog", 0) == 1 && !LowMemoryEvent.isScanFinished()) {
                    try {
                        fragment.refreshCleanState();
                    } catch (Exception e) {
                        finish();
                    }
                } else {
                    finish();
                }
            }
        });
        this.dialog = builder.build();
        this.messageText = (TextView) this.dialog.findView(R.id.content);
        this.titleText = (TextView) this.dialog.findView(R.id.title);
        this.cancelButton = (TextView) this.dialog.findView(R.id.cancel);
        this.positiveButton = (TextView) this.dialog.findView(R.id.determine);
    }

    @Override
    public void onBackPressed() {
        try {
            // The mid-scan branch changes only the button labels; the title and message keep
            // whatever text they already hold.
            if (!LowMemoryEvent.isScanFinished()) {
                if (this.dialog != null && !this.dialog.isShowing()) {
                    this.dialog.show();
                }
                this.cancelButton.setText("停止扫描");
                this.positiveButton.setText("继续扫描");
            } else {
                this.titleText.setText("扫描完毕");
                this.messageText.setText("扫描到大量垃圾，是否立即清理");
                this.cancelButton.setText("本次忽略");
                this.positiveButton.setText("立即清理");
                if (this.dialog != null && !this.dialog.isShowing()) {
                    this.dialog.show();
                }
            }
        } catch (Exception e) {
            // Any exception in the dialog handling, such as an unset view field, falls back to the
            // default back behaviour.
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CleanCategory.getInstance().unregister(this);
    }


    public static void startCleanActivity(Fragment fragment) {
        // Storage permission decides the path: with it the screen opens, without it the user goes
        // to StoragePermissionActivity with its default type.
        if (PermissionManager.hasPermissions(fragment.getActivity(), PermissionType.STORAGE)) {
            fragment.startActivity(new Intent(fragment.getContext(), CleanMainActivity.class));
            return;
        }
        StoragePermissionActivity.launch(StoragePermissionActivity.defaultType, fragment.getActivity());
    }

    public static void startCleanActivity(FragmentActivity activity) {
        if (PermissionManager.hasPermissions(activity, PermissionType.STORAGE)) {
            activity.startActivity(new Intent(activity, CleanMainActivity.class));
            return;
        }
        StoragePermissionActivity.launch(StoragePermissionActivity.defaultType, activity);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_main_clean;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The application context is used for init, and init must precede getInstance here as
        // well.
        CleanCategory.init(getApplicationContext());
        CleanCategory.getInstance().register((Object) this);
        this.fragment = CleanMainFragment.newInstance(true, false);
        // The fragment is also kept in a field because the dialog's button handlers call it.
        getSupportFragmentManager().beginTransaction().add(R.id.allfather, fragment).commit();
        showScanDialog();
    }
}

/*
 * Shows one CacheRecord as a cell with an icon, a label and either a badge or an action icon.
 * cellType, set through setState, and boundState, set to 1 by bindData, decide what a tap does.
 * For a bound type-1 cell, a click marks the record for cleanup, starts a clean from the cell's
 * screen centre, then flags the record invalid and rebinds it. A long click vibrates and posts
 * CacheScanTask(true). When boundState is 2 and cellType is 2, a click posts CacheScanTask(false).
 */
package com.alnolix.magictest.clean.function.gameboost.view;

import app.clean.scan.cache.event.done.model.CacheScanTask;
import app.clean.model2.CacheRecord;
import app.clean.model2.ItemInfo;
import app.clean.task.CleanManager;
import app.launcher.runtime.LauncherModel;
import app.packages.image.ImageLoader;

import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnolix.magictest.clean.R;
import com.alnolix.magictest.clean.application.ZBoostApplication;

public class GameCellView extends RelativeLayout implements View.OnLongClickListener, View.OnClickListener {
    public ImageView iconView;
    public ImageView badgeIcon;
    public ImageView actionIcon;
    public TextView titleText;
    public View clickArea;
    public CacheRecord cellData;
    /**
     * bindData reads this to choose between the badge and the action icon, so setState must come
     * before bindData.
     */
    public int cellType = 1;
    /**
     * Stays 0 until bindData sets it to 1. While it is 0, clicks and long clicks do nothing beyond
     * consuming the long press.
     */
    public int boundState;

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    public GameCellView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GameCellView(Context context) {
        this(context, null);
    }

    public final void initViews() {
        iconView = findViewById(R.id.icon);
        badgeIcon = findViewById(R.id.badge);
        actionIcon = findViewById(R.id.action_btn);
        titleText = findViewById(R.id.title);
        clickArea = findViewById(R.id.click_area);
        // The listeners go on the click_area child, not on the cell itself.
        clickArea.setOnClickListener(this);
        clickArea.setOnLongClickListener(this);
    }

    public void setGameBoxType(int type) {
    }

    @Override
    public boolean onLongClick(View v) {
        if (this.boundState == 1) {
            if (this.cellType == 1) {
                ((Vibrator) ZBoostApplication.getAppContext().getSystemService("vibrator")).vibrate(100L);
                ZBoostApplication.getEventBus().post(new CacheScanTask(true));
            }
        }
        // Returning true consumes the long press, so the framework does not also fire onClick for
        // it.
        return true;
    }

    @Override
    public void onClick(View v) {
        if (this.boundState == 1) {
            if (this.cellType == 1) {
                LauncherModel.getInstance().getCleanupManager().markForCleanup(this.cellData);
                int[] coordinates = new int[2];
                getLocationOnScreen(coordinates);
                // Gives the cell's centre on screen; for example, a 120×160 cell at (40, 200)
                // gives (100, 280).
                int centerX = coordinates[0] + (getMeasuredWidth() / 2);
                int centerY = coordinates[1] + (getMeasuredHeight() / 2);
                CleanManager.getInstance(ZBoostApplication.getAppContext()).startClean(new ItemInfo(this.cellData.packageName, centerX, centerY));
                this.cellData.valid = false;
                // Rebinding refreshes the badge from isFresh and sets boundState back to 1.
                bindData(this.cellData);

            }
        } else if (this.boundState == 2) {
            if (this.cellType == 2) {
                ZBoostApplication.getEventBus().post(new CacheScanTask(false));
            }
        }

    }

    public void bindData(CacheRecord data) {
        this.cellData = data;
        this.boundState = 1;
        this.titleText.setText(this.cellData.appLabel);
        if (this.cellType == 1) {
            if (this.cellData.isFresh()) {
                this.badgeIcon.setImageResource(R.drawable.icon_clean_badge);
                this.badgeIcon.setVisibility(VISIBLE);
            } else {
                this.badgeIcon.setVisibility(GONE);
            }
            this.actionIcon.setVisibility(GONE);
        } else if (this.cellType == 2) {
            this.badgeIcon.setVisibility(GONE);
            this.actionIcon.setImageResource(R.drawable.btn_boost_btn);
            this.actionIcon.setVisibility(VISIBLE);
        }

        // The listener is replaced on every bind. The lambda reads the cellData field when tapped,
        // so it removes whichever record is bound at that moment.
        actionIcon.setOnClickListener(view -> {
            LauncherModel.getInstance().getCleanupManager().removeRecord(cellData);
        });

        // The icon is loaded asynchronously by package name into iconView.
        ImageLoader.getInstance().display(this.cellData.packageName, this.iconView);
    }

    public void setState(int state) {
        // Changes cellType, not boundState, so it only affects later bindData and click handling.
        this.cellType = state;
    }
}

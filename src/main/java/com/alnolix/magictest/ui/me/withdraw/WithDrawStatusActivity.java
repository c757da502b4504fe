/*
 * Shows the status of a withdrawal request. It sets a title from a string resource and puts the
 * amount from the "money" extra into a formatted message. It loads a background image through
 * Glide and shows the current time on two lines. The daily limit line reads DAY_LIMIT from
 * AnimConfig and falls back to "15". Views come from findCachedViewById's per-id cache.
 */
package com.alnolix.magictest.ui.me.withdraw;

import app.common.prefs.AnimConfig;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.alnolix.magictest.R;
import com.alnolix.magictest.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public final class WithDrawStatusActivity extends BaseActivity {

    /**
     * Map from view id to View, created and filled only by findCachedViewById.
     */
    public HashMap viewCache;

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdraw_status;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ((AppCompatImageView) findCachedViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                finish();
            }
        });
        ((AppCompatTextView) findCachedViewById(R.id.tv_title)).setText(getString(R.string.title_apply_status));

        // getStringExtra returns null when the intent has no "money" extra, and a null format
        // argument prints as the text null.
        final String moneyStr = getIntent().getStringExtra("money");
        ((AppCompatTextView) findCachedViewById(R.id.tv_summit)).setText(getString(R.string.submit_withdraw_money, moneyStr));
        Glide.with(this).load(R.mipmap.wd_status_bg).into((AppCompatImageView) findCachedViewById(R.id.iv_bg));
        // Pattern gives month-day, a tab, then hours and minutes separated by a full-width colon,
        // formatted in the default locale and time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd\tHH：mm");
        // One timestamp is reused for both of the first two status lines, so they always match.
        String time = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        ((AppCompatTextView) findCachedViewById(R.id.tv_data_1)).setText(time);
        ((AppCompatTextView) findCachedViewById(R.id.tv_data_2)).setText(time);
        // Read as a string and passed straight into the message, so a stored value shows as
        // written.
        String quota = AnimConfig.getString("DAY_LIMIT", "15");
        ((AppCompatTextView) findCachedViewById(R.id.tv_data_3)).setText(getString(R.string.on_the_same_day_the_user_was_withdrawing, quota));
    }

    /**
     * 缓存 findViewById 的结果
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}

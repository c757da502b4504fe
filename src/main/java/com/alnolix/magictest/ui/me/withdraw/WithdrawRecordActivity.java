/*
 * Lists the user's withdrawal records through an MVP pair. createPresenter supplies a
 * RedeemRecordPresenter, initData asks it to load the records, and the results come back through
 * onRedeemRecords from RedeemRecordListener. The daily limit comes from DAY_LIMIT in AnimConfig,
 * with "15" as the fallback. It is passed to the adapter and also fills the limit text.
 * getContainerId returns a container id to BaseMVPActivity.
 */
package com.alnolix.magictest.ui.me.withdraw;

import app.exchange.RedeemRecordPresenter;
import app.lottery.callback.RedeemRecordListener;

import app.common.prefs.AnimConfig;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alnolix.magictest.R;
import com.alnolix.magictest.adapter.WithdrawRecordAdapter;
import com.alnolix.magictest.base.BaseMVPActivity;
import com.alnolix.magictest.bean.RedeemRecordDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 提现记录
 */
public final class WithdrawRecordActivity extends BaseMVPActivity<RedeemRecordPresenter> implements RedeemRecordListener {

    /**
     * Set in initData, and onRedeemRecords depends on it already being set.
     */
    public WithdrawRecordAdapter withdrawRecordAdapter;
    /**
     * Map from view id to View, created and filled only by findCachedViewById.
     */
    public HashMap viewCache;

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdraw_record;
    }

    @Override
    public int getContainerId() {
        return R.id.layout_privilege_ads_container;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ((AppCompatTextView) findCachedViewById(R.id.tv_title)).setText("提现记录");
        ((AppCompatImageView) findCachedViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                finish();
            }
        });
        // The same value feeds both the adapter and the limit text, so the two always agree.
        String dayLimit = AnimConfig.getString("DAY_LIMIT", "15");
        // Starts with an empty list, so nothing is shown until records arrive.
        withdrawRecordAdapter = new WithdrawRecordAdapter(new ArrayList(), dayLimit);
        ((RecyclerView) findCachedViewById(R.id.recycler_record)).setAdapter(withdrawRecordAdapter);
        // The adapter is attached before loading starts, so the callback always has a list to
        // fill.
        getPresenter().loadRedeemRecords();
        ((AppCompatTextView) findCachedViewById(R.id.tv_limit_day)).setText(getString(R.string.every_day_withdraw_money_limit, dayLimit));
    }

    @Override
    public RedeemRecordPresenter createPresenter() {
        return new RedeemRecordPresenter();
    }

    @Override
    public void onRedeemRecords(List<? extends RedeemRecordDao.RedeemRecord> data) {
        // Clearing and then adding makes each callback replace the shown records instead of
        // appending to them.
        withdrawRecordAdapter.getData().clear();
        withdrawRecordAdapter.addData(data);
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

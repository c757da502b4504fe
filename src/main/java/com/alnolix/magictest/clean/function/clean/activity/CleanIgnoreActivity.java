/*
 * Shows the list of items excluded from cleaning, grouped by kind. onCreate registers with
 * CleanCategory, adds the header and title bar, then starts LoadDataTask. The task reads ignored
 * entries from CacheScanController into up to three groups: app cache (two lists merged), residue
 * and ad. Empty groups are dropped. When the task finishes, it binds the shared groups list to
 * FileListAdapter wrapped in ExpandStateAdapter and expands every group, so the list must be
 * filled before onPostExecute runs. On destroy the activity unregisters from CleanCategory.
 */
package com.alnolix.magictest.clean.function.clean.activity;

import core.clean.sdk.module.common.lifecycle.CleanCategory;
import app.clean.cache.scan.event.CacheScanController;
import app.clean.ui.junk.expand.FileListAdapter;
import app.cleaner.ignore.bean.CleanIgnoreBean;
import app.cleaner.ignore.bean.CleanIgnoreGroupBean;
import app.clean.residue.CleanType;
import app.util.async.ZAsyncTask;
import app.ui.dialog.util.ExpandStateAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alnolix.magictest.clean.activity.BaseActivity;
import com.alnolix.magictest.clean.common.ui.CommonEmptyView;
import com.alnolix.magictest.clean.common.ui.CommonTitle;
import com.alnolix.magictest.clean.common.ui.floatlistview.FloatingGroupExpandableListView;
import com.alnolix.magictest.clean.view.ProgressWheel;

import org.litepal.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 白名单页面
 */
public class CleanIgnoreActivity extends BaseActivity implements CommonTitle.OnBackClickListener {

    public ProgressWheel progressWheel;
    public FloatingGroupExpandableListView listView;
    public CommonTitle titleBar;
    public CacheScanController dataProvider;
    public TextView headerText;
    public ArrayList<CleanIgnoreGroupBean> groups = new ArrayList<>();


    /**
     * Inner task, so it can read dataProvider, progressWheel, listView and groups from the
     * activity; it fills groups in doInBackground2 and binds them in onPostExecute.
     */
    public class LoadDataTask extends ZAsyncTask<Void, Void, Void> {
        public LoadDataTask() {
        }

        @Override
        public Void doInBackground2(Void... params) {
            List<CleanIgnoreBean> arrayList = dataProvider.getIgnoredCacheList();
            List<CleanIgnoreBean> appCacheList = dataProvider.getIgnoredAppCacheList();

            // The plain cache list and the app cache list are merged into one list so that both
            // kinds show under a single APP_CACHE group.
            arrayList.addAll(appCacheList);
            CleanIgnoreGroupBean appCache = new CleanIgnoreGroupBean(arrayList, CleanType.APP_CACHE);

            CleanIgnoreGroupBean residue = new CleanIgnoreGroupBean(dataProvider.getIgnoredResidueList(), CleanType.RESIDUE);

            CleanIgnoreGroupBean ad = new CleanIgnoreGroupBean(dataProvider.getIgnoredAdList(), CleanType.AD);

            // Insertion order sets the display order: app cache, residue, ad. If residue is empty,
            // the removal below leaves two groups, app cache at index 0 and ad at index 1.
            groups.add(appCache);
            groups.add(residue);
            groups.add(ad);
            // Empty groups are pruned before binding so no heading appears without children; if
            // all three are empty, groups ends up empty and the list falls back to the empty view.
            removeEmptyGroups();
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressWheel.spin();
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressWheel.stopSpinning();
            CommonEmptyView emptyView = (CommonEmptyView) findViewById(R.id.clean_ignore_empty_view);
            emptyView.setTips(R.string.ignore_empty_tips);
            listView.setEmptyView(emptyView);
            listView.setAdapter(new ExpandStateAdapter(
                    new FileListAdapter(groups, CleanIgnoreActivity.this))
            );
            // A null indicator hides the default expand arrow beside each group.
            listView.setGroupIndicator(null);
            // This is called after setAdapter because expandGroup acts on the adapter's groups.
            expandAllGroups();
        }
    }

    public final void expandAllGroups() {
        // Group positions match the indices of groups because the adapter is built from this same
        // list; the header view does not shift group positions.
        for (int i = 0; i < this.groups.size(); i++) {
            this.listView.expandGroup(i);
        }
    }

    public final void removeEmptyGroups() {
        // An explicit iterator lets it.remove() delete during the walk without a
        // ConcurrentModificationException.
        Iterator<CleanIgnoreGroupBean> it = this.groups.iterator();
        while (it.hasNext()) {
            CleanIgnoreGroupBean next = it.next();
            if (next.getCount() == 0) {
                it.remove();
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_clean_ignore);
        // init must precede getInstance, which the next line uses to register.
        CleanCategory.init(this);
        CleanCategory.getInstance().register((Object) this);
        this.dataProvider = CacheScanController.getInstance(this);
        readStatisticsExtra();
        this.progressWheel = (ProgressWheel) findViewById(R.id.progress);
        this.listView = (FloatingGroupExpandableListView) findViewById(R.id.clean_ignore_list);
        // The header is inflated with the list as parent but not attached, so its layout params
        // resolve; addHeaderView then attaches it, before the adapter is set in onPostExecute.
        View inflate = LayoutInflater.from(this).inflate(R.layout.clean_ignore_header, this.listView, false);
        this.headerText = (TextView) inflate.findViewById(R.id.textview_desc);
        this.headerText.setText(R.string.ignore_hint);
        this.listView.addHeaderView(inflate);
        this.titleBar = (CommonTitle) findViewById(R.id.clean_ignore_title);
        this.titleBar.setTitleName(R.string.ignore_title);
        this.titleBar.setTitleColor(getResources().getColor(R.color.common_title_title_color));
        this.titleBar.setColorFilter(getResources().getColor(R.color.common_title_bar_back));
        this.titleBar.setOnBackListener(this);
        this.titleBar.hideTopBars();
        // Started last, because its callbacks use progressWheel and listView, which are assigned
        // above.
        new LoadDataTask().execute2(new Void[0]);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CleanCategory.getInstance().unregister(this);
    }

    // 读取入口统计参数，读取后未再使用
    public final void readStatisticsExtra() {
        Intent intent = getIntent();
        if (intent != null) {
            intent.getIntExtra("extra_for_enter_statistics", -1);
        }
    }

    /**
     * Builds the launch intent carrying the statistics value under the same key that
     * readStatisticsExtra reads.
     */
    public static Intent createIntent(Context context, int statistics) {
        Intent intent = new Intent(context, CleanIgnoreActivity.class);
        intent.putExtra("extra_for_enter_statistics", statistics);
        // 非 Activity 的 Context 启动时需要新任务栈
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    public void onBackClick() {
        finish();
    }
}

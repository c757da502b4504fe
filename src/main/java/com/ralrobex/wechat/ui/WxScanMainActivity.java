/*
 * Runs the WeChat cache scan and shows one row per category as results stream in. Resetting
 * TaskManager in initData starts the scan, and each progress update arrives as a ScanResult2 event
 * handled by update, which adds up the shown total. Tapping a finished row posts a sticky
 * ScanEvent and opens WxResultActivity; that screen's selection returns as IntRange events that
 * notify applies to the rows. The scan button gathers every selected entry, posts them as a sticky
 * CacheEntryList and hands over to WxCleanDoneActivity.
 */
package com.ralrobex.wechat.ui;

import app.cache.model.CacheEntry;
import app.cache.model.CacheEntryList;
import app.cache.model.IntRange;
import app.cache.model.ScanEvent;
import app.cache.model.ScanResult2;
import app.clean.gallery.adapter.WxCacheAdapter;
import app.recycler.OnItemClickListener;
import app.recycler.RecyclerViewHolder;
import app.task.CacheScanMarker;
import app.task.TaskManager;
import app.clean.gallery.util.FileSizeFormatter;
import app.clean.core.util.ToastUtil;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralrobex.wechat.R;
import com.ralrobex.wechat.ui.widget.ProcessRoundButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WxScanMainActivity extends BaseActivity implements CustomAdapt {
    private TextView unitText;
    private TextView sizeText;
    private RecyclerView contentRecycler;
    private ProcessRoundButton scanButton;
    private TextView tipText;
    private WxCacheAdapter scanAdapter;
    private long totalSize;
    /**
     * Bytes in one megabyte.
     */
    private final static int MB = 1024 * 1024;
    /**
     * Drawn once per initViews as 1 to 9 (nextInt(9) + 1) and used by update to enlarge the type-7
     * figure.
     */
    public static int randomFactor;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wxscan;
    }

    @Override
    public int getTitleBarColor() {
        return Color.parseColor("#07C160");
    }

    @Override
    public String getTitleText() {
        return "微信专清";
    }

    @Override
    public void initViews() {
        final Random random = new Random();
        CacheScanMarker.reportEvent("wechat_scan_show", null);
        randomFactor = random.nextInt(10 - 1) + 1;

        scanAdapter = new WxCacheAdapter(this);
        contentRecycler = findViewById(R.id.content_recycler);
        contentRecycler.setLayoutManager(new LinearLayoutManager(this));
        contentRecycler.setAdapter(scanAdapter);
        scanAdapter.setDatas(createScanItems());
        scanAdapter.setSelectListener(new WxCacheAdapter.OnSelectListener() {
            @Override
            public void onSelectChanged(boolean selectedAll) {
                refreshScanButton();
                // The first refreshScanButton call only sets the enabled state; the second
                // supplies the flag that showSize needs.
                scanButton.showSize(scanAdapter.getTotalSize(false), refreshScanButton());
            }
        });

        scanButton = findViewById(R.id.scan);
        sizeText = findViewById(R.id.size);
        unitText = findViewById(R.id.unit);
        tipText = findViewById(R.id.tip);

        scanAdapter.setItemClickListener(new OnItemClickListener<ScanResult2>() {
            @Override
            public void onItemClick(ScanResult2 result, int position, RecyclerViewHolder holder) {
                // Type 7 rows never open a detail screen, and empty categories only show a toast.
                if (result.getType() == 7) {
                    return;
                }
                if (result.getTotalSize() <= 0) {
                    ToastUtil.show("暂无可清理项目");
                    return;
                }
                // Rows open only when no row has state 1, the same test update uses to decide that
                // scanning has ended.
                if (isNothingSelected()) {
                    EventBus.getDefault().postSticky(new ScanEvent(result));
                    Intent intent = new Intent(WxScanMainActivity.this, WxResultActivity.class);
                    intent.putExtra("type", result.getType());
                    startActivity(intent);
                }
            }
        });

        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<CacheEntry> selectedList = new ArrayList<>();
                for (ScanResult2 result : scanAdapter.getDatas()) {
                    // Rows with progress 0 have not been scanned, so their entries are left out.
                    if (result.getProgress() == 0) {
                        continue;
                    }
                    List<CacheEntry> entities = result.getEntries();
                    for (CacheEntry entity : entities) {
                        if (entity.isSelected() && !entity.isHeader()) {
                            selectedList.add(entity);
                        }
                    }
                }
                CacheScanMarker.reportEvent("wechat_scan_okclick", null);
                // Sticky so the clean-done screen can fetch the list after it starts.
                EventBus.getDefault().postSticky(new CacheEntryList(selectedList));
                WxCleanDoneActivity.start(WxScanMainActivity.this, scanButton.getSize(), selectedList.size());
                finish();
            }
        });
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        //每次打开此页面，都重置单例对象，开始搜盘
        TaskManager.getInstance().reset();
        scanButton.startProgress();
    }

    /**
     * Row order on screen; the codes match the types WxResultActivity maps to titles.
     */
    private List<ScanResult2> createScanItems() {
        List<ScanResult2> results =
                new ArrayList<>();
        //1.第一个
        results.add(new ScanResult2(7));
        //2.聊天视频
        results.add(new ScanResult2(5));
        //3.聊天图片
        results.add(new ScanResult2(2));
        //3.聊天表情
        results.add(new ScanResult2(3));
        //4.下载文件
        results.add(new ScanResult2(6));
        //5.语音消息
        results.add(new ScanResult2(4));
        return results;
    }

    private boolean refreshScanButton() {
        boolean enable = false;
        for (ScanResult2 result : scanAdapter.getDatas()) {
            //因为有扫描进度动画，未扫描的result不可用，progress不为0表示扫描过，否则没有扫描过
            if (result.getProgress() != 0) {
                enable = true;
                break;
            }
        }
        scanButton.setEnabled(enable);
        return enable;
    }

    private boolean isNothingSelected() {
        boolean nothingSelected = true;
        for (ScanResult2 result : scanAdapter.getDatas()) {
            if (result.getState() == 1) {
                nothingSelected = false;
            }
        }
        return nothingSelected;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notify(IntRange range) {
        // Start carries the category type and end the select-all mode posted by WxResultActivity.
        scanAdapter.setItemState(range.getStart(), range.getEnd());
        scanButton.showSize(scanAdapter.getTotalSize(false), refreshScanButton());
    }

    @Override
    public void onBackPressed() {
        //退出退扫描
        TaskManager.getInstance().cancel();
        CacheScanMarker.reportEvent("wechat_scan_backclick", null);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(ScanResult2 result) {
        //更新进度
        totalSize = 0;
        scanAdapter.updateItem(result);
        boolean first = true;
        for (ScanResult2 item : scanAdapter.getDatas()) {
            totalSize += item.getTotalSize();
            if (item.getState() == 1) {
                first = false;
            }
        }

        // While any row is still in state 1, only the tip line follows the latest result's label.
        if (!first) {
            tipText.setText(result.getLabel());
        } else {
            scanAdapter.notifyDataSetChanged();
            tipText.setText("定期清理微信文件可让手机更流畅");
            scanButton.showComplete();
            refreshScanButton();
            // The button shows the adapter's own total, which the type-7 step below leaves
            // unchanged.
            scanButton.showSize(scanAdapter.getTotalSize(true), refreshScanButton());
            //加上随机的 某项即可
            for (ScanResult2 item : scanAdapter.getDatas()) {
                if (item.getType() == 7) {
                    long itemTotal = item.getTotalSize();
                    //如果不是0 - 5M之间
                    if (itemTotal < 0 || itemTotal >= 5 * MB) {
                        break;
                    }
                    totalSize -= itemTotal;
                    // Only a type-7 total from 0 to just under 5 MB is replaced, by ten times
                    // itself plus randomFactor MB; e.g. 2 MB with factor 3 becomes 23 MB, adding
                    // 21 MB to the total shown.
                    long current = itemTotal * 10 + (randomFactor * MB);
                    totalSize += current;
                    break;
                }
            }
        }
        FileSizeFormatter.FormattedSize formattedSize = FileSizeFormatter.format(totalSize);
        sizeText.setText(formattedSize.value);
        unitText.setText(formattedSize.unit.mFullValue);
    }

    @Override
    public float getSizeInDp() {
        // With isBaseOnWidth false, AutoSize scales this screen against a 700 dp design height.
        return 700;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }
}

/*
 * Shows the files found for one WeChat cache category and lets the user pick which of them to
 * clean. The category's scan result arrives as a sticky ScanEvent, which setData turns into a grid
 * (media types) or a list with pinned section headers. Each change in selection recomputes the
 * select-all box and the confirm button, then posts an IntRange of (category type, box mode) so
 * the scan screen can mirror it. Leaving with a non-empty selection first asks, through a dialog,
 * whether to drop that selection.
 */
package com.ralrobex.wechat.ui;

import app.cache.model.CacheEntry;
import app.cache.model.IntRange;
import app.cache.model.ScanEvent;
import app.cache.model.ScanResult2;
import app.clean.gallery.adapter.ImageGridAdapter;
import app.dialog.CustomDialog;
import app.recycler.OnItemClickListener;
import app.recycler.RecyclerViewHolder;
import app.recycler.decor.PinnedHeaderDecoration;
import app.clean.core.util.FileOpener;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralrobex.wechat.R;
import com.ralrobex.wechat.ui.widget.SelectBoxView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WxResultActivity extends BaseActivity {
    /**
     * Category code of the shown result; isMediaType overwrites it when the ScanEvent arrives, and
     * until then 7 acts as the fallback.
     */
    private int dataType = 7;

    private RecyclerView recyclerView;

    private GridLayoutManager gridLayoutManager;
    private ImageGridAdapter adapter;

    private TextView titleHead;

    private View headView;

    private TextView checkedButton;

    private TextView dialogTitle;

    private CustomDialog tipDialog;

    private SelectBoxView selectAllBox;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wxresult;
    }

    @Override
    public String getTitleText() {
        // The intent extra from the scan screen picks the title; a missing extra falls back to
        // dataType, which gives the last branch.
        int type = getIntent().getIntExtra("type", dataType);
        if (type == 5) {
            return "聊天小视频";
        } else if (type == 2) {
            return "聊天图片";
        } else if (type == 3) {
            return "聊天表情";
        } else if (type == 4) {
            return "语音消息";
        } else if (type == 6) {
            return "下载的文件";
        } else {
            return "缓存垃圾";
        }
    }

    @Override
    public void initViews() {
        recyclerView = findViewById(R.id.recycler_view);
        titleHead = findViewById(R.id.title_head);
        headView = findViewById(R.id.head);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //1.找到屏幕无遮挡的标志点
                View upIntoHeadView = recyclerView.findChildViewUnder(0, 0);

                // The child at the very top carries its section name as content description, so
                // the pinned title follows the section being scrolled through and is only
                // rewritten when the text differs.
                if (upIntoHeadView != null && upIntoHeadView.getContentDescription() != null && !TextUtils.equals(titleHead.getText(), String.valueOf(upIntoHeadView.getContentDescription()))) {
                    titleHead.setText(String.valueOf(upIntoHeadView.getContentDescription()));
                }
                //+1是为了当上下两个view的邻界的情况下，获取到的view为上面的view，而不是实际想要的view
                View toUpView = recyclerView.findChildViewUnder(0, titleHead.getHeight() + 1);
                if (toUpView == null || toUpView.getTag() == null) {
                    return;
                }
                // The view's tag holds its item kind as an int; views without a tag leave the
                // header where it is.
                int currType = (int) toUpView.getTag();
                int toUpViewTop = toUpView.getTop();
                if (currType == 2) {
                    if (toUpViewTop > 0) {
                        // Pushes the pinned header up as the next section header reaches it, e.g.
                        // top 30 px and header height 48 px gives -18 px.
                        final int dur = toUpViewTop - headView.getMeasuredHeight();
                        //5.因为两个view在RecyclerView上面，要单独处理动画，所以这里移动头部
                        headView.setTranslationY(dur);//dur为负数是向上移动
                    } else {
                        headView.setTranslationY(0);//归位
                    }
                } else if (currType == 3) {
                    headView.setTranslationY(0);//归位
                }
            }
        });
        recyclerView.addItemDecoration(new PinnedHeaderDecoration());
        selectAllBox = findViewById(R.id.select_all);
        checkedButton = findViewById(R.id.checked);
        checkedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        selectAllBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter == null) {
                    return;
                }
                // Mode 1 means all selected; from mode 0 or the partial mode 2 a tap selects
                // everything, and only from mode 1 does it clear.
                if (selectAllBox.getMode() == 1) {
                    selectAllBox.setMode(0);
                    checkedButton.setSelected(false);
                    checkedButton.setEnabled(false);
                } else {
                    selectAllBox.setMode(1);
                    checkedButton.setSelected(true);
                    checkedButton.setEnabled(true);
                }
                adapter.selectAll(selectAllBox.getMode() == 1);
                // Lets WxScanMainActivity update this category's row, using the type as start and
                // the box mode as end.
                EventBus.getDefault().post(new IntRange(dataType, selectAllBox.getMode()));
            }
        });
    }

    @Override
    public void initData() {
        // Registering delivers the sticky ScanEvent to setData at once, so the adapter exists
        // before any dialog is built.
        EventBus.getDefault().register(this);
        showTipDialog();
    }

    private void dismissDialog() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    /**
     * Box modes: 0 when nothing is selected, 1 when the selection count equals the adapter's
     * content count, and 2 for a partial selection.
     */
    private void updateCheckState() {
        if (adapter.getSelectedItems().size() == 0) {
            selectAllBox.setMode(0);
            checkedButton.setSelected(false);
            checkedButton.setEnabled(false);
        } else if (adapter.getSelectedItems().size() == adapter.getContentCount()) {
            selectAllBox.setMode(1);
            checkedButton.setSelected(true);
            checkedButton.setEnabled(true);
        } else {
            selectAllBox.setMode(2);
            checkedButton.setSelected(true);
            checkedButton.setEnabled(true);
        }
    }

    private void showTipDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setLayoutRes(R.layout.dialog_tip2);
        builder.setWidth(getResources().getDimensionPixelSize(R.dimen.dialog_width_312));
        builder.setClickListener(R.id.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        builder.setClickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming leave clears every selection and reports mode 0 upstream before
                // closing, so the scan screen stops counting this category.
                selectAllBox.setMode(0);
                adapter.selectAll(selectAllBox.getMode() == 1);
                EventBus.getDefault().post(new IntRange(dataType, selectAllBox.getMode()));
                dismissDialog();
                finish();
            }
        });
        tipDialog = builder.build();
        // Kept so onBackPressed can put the current selection count into the dialog text.
        dialogTitle = (TextView) tipDialog.findView(R.id.title);
    }

    @Override
    public void onBackPressed() {
        // Without an adapter, i.e. before any ScanEvent, back behaves normally.
        int selectedSize = adapter == null ? 0 : adapter.getSelectedItems().size();
        if (selectedSize > 0) {
            dialogTitle.setText("当前选中" + selectedSize + "个文件，直接退出将会取消选中");
            if (tipDialog != null && !tipDialog.isShowing()) {
                tipDialog.show();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the sticky result keeps a later opening of this screen from getting this
        // category's stale data.
        ScanEvent result = EventBus.getDefault().getStickyEvent(ScanEvent.class);
        if (result != null) {
            EventBus.getDefault().removeStickyEvent(result);
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void setData(ScanEvent event) {
        ScanResult2 result = event.getResult();
        //1.媒体类型
        boolean mediaType = isMediaType(result);
        //1.设置布局管理器
        if (mediaType) {
            gridLayoutManager = new GridLayoutManager(this, 3);
            recyclerView.setLayoutManager(gridLayoutManager);
            // Header rows take all three columns so each section starts on a new line; other rows
            // take one cell.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (adapter.getDatas().get(position).isHeader()) {
                        return gridLayoutManager.getSpanCount();
                    } else {
                        return 1;
                    }
                }
            });
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
        //2.二结果适配器
        adapter = new ImageGridAdapter(getApplicationContext(), mediaType, result.getType());
        // Every selection change inside the adapter resyncs the header controls and reports the
        // new box mode.
        adapter.setSelectionListener(hasSelection -> {
            updateCheckState();
            EventBus.getDefault().post(new IntRange(dataType, selectAllBox.getMode()));
        });
        adapter.setOnItemClickListener(new OnItemClickListener<CacheEntry>() {
            @Override
            public void onItemClick(CacheEntry entity, int position, RecyclerViewHolder holder) {
                if (entity.isHeader() || entity.getFile() == null) {
                    return;
                }
                String path = entity.getFile().getAbsolutePath();
                // Chat images always open in the photo viewer; other categories open there only
                // for jpg, png or jpeg paths and use FileOpener otherwise.
                if (dataType == 2) {
                    PhotoViewActivity.start(path, WxResultActivity.this);
                } else {
                    if (path.endsWith("jpg") || path.endsWith("png") || path.endsWith("jpeg")) {
                        PhotoViewActivity.start(path, WxResultActivity.this);
                    } else {
                        FileOpener.open(WxResultActivity.this, entity.getFile());
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
        List<CacheEntry> entities = result.getEntries();
        adapter.setDatas(entities);
        // Sets the box and button to match any selection the entries already carry.
        updateCheckState();
    }

    /**
     * Besides returning whether the result shows as a three-column grid (types 2, 5 and 3), this
     * records the result's type in dataType.
     */
    private boolean isMediaType(ScanResult2 result) {
        dataType = result.getType();
        return result.getType() == 2
                || result.getType() == 5
                || result.getType() == 3;
    }
}

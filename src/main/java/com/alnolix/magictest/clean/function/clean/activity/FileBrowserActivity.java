/*
 * Shows a list-based browser over local directories. It opens either on a set of starting
 * directories or on the folder of one file that it highlights. The static starters put the
 * directories or the file path into the intent; onCreate reads them, picks the mode and the first
 * path, and calls refresh, which rescans, sorts, finds the row to highlight and redraws. Tapping a
 * directory row pushes the current path onto mPathStack, and back or breadcrumb taps unwind it.
 * File rows go first to CleanGroup and otherwise to a reused open-as dialog, while FileAdapter
 * renders mEntries.
 */
package com.alnolix.magictest.clean.function.clean.activity;

import app.clean.cache.scan.event.FileScanner;
import app.clean.residue.CleanRuleBean;
import app.ui.filetype.FileType;
import app.launcher.runtime.LauncherModel;
import app.ui.dialog.select.SelectDialog;
import app.clean.core.module.util.CleanGroup;
import app.packages.StatusBarUtil;
import app.packages.format.SizeFormatter;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnolix.magictest.clean.R;
import com.alnolix.magictest.clean.common.ui.BreadcrumbNavigation;
import com.alnolix.magictest.clean.common.ui.CommonEmptyView;
import com.alnolix.magictest.clean.common.ui.CommonTitle;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.Stack;

// 浏览本地文件系统
public class FileBrowserActivity extends ListActivity
    implements BreadcrumbNavigation.OnBreadcrumbClickListener, CommonTitle.OnBackClickListener {
  private CommonTitle mTitle;
  private FileAdapter mAdapter;
  /**
   * Rows currently shown. refresh either replaces this list with a new scan or clears and refills
   * it for the virtual root.
   */
  private ArrayList<CleanRuleBean> mEntries = new ArrayList<CleanRuleBean>();
  private SelectDialog mActionDialog;
  // 1：浏览目录；2：定位到指定文件
  private int MODE = 1;

  /**
   * Directories passed by startWithDirs. It stays null in focus mode, and onCreate uses that null
   * to tell the two modes apart.
   */
  private String[] dirs;
  private String mFocusName;
  /**
   * Row of the file to highlight, or -1 when there is none. It is recomputed on every refresh, so
   * it always refers to the current, sorted mEntries.
   */
  private int mFocusIndex;

  /**
   * Paths visited before the current one, with the top being the path to return to on back. When
   * it is empty, back leaves the activity.
   */
  private Stack<String> mPathStack = new Stack<String>();
  private BreadcrumbNavigation mBcbn;
  private String mCurrentPath;

  /**
   * Maps the action dialog's item ids to file types. Any other id yields null, which is passed on
   * to CleanGroup unchanged.
   */
  private static FileType toFileType(int id) {
    switch (id) {
      case R.id.ins_one:
        return FileType.DOCUMENT;
      case R.id.ins_two:
        return FileType.MUSIC;
      case R.id.ins_three:
        return FileType.VIDEO;
      case R.id.ins_four:
        return FileType.IMAGE;
      default:
        return null;
    }
  }

  private void setupAdapter() {
    mAdapter = new FileAdapter();
    setListAdapter(mAdapter);
  }

  // 查找需要定位的文件所在位置
  private void updateFocusIndex() {
    // It is reset first so a stale index from a previous folder never highlights a row. Only the
    // first row whose name equals mFocusName is taken.
    mFocusIndex = -1;
    if (MODE == 2 && mFocusName != null) {
      for (int i = 0; i < mEntries.size(); i++) {
        CleanRuleBean entry = mEntries.get(i);
        if (mFocusName.equals(entry.pkgName)) {
          mFocusIndex = i;
          break;
        }
      }
    }
  }

  /**
   * Puts entries whose isEnabled is false (the rows treated as directories on click) before the
   * enabled ones, then sorts by name case-insensitively. Empty or null names count as "" and so
   * come first within their group. For example, "b", "A" and "" sort as "", "A", "b".
   */
  private Comparator<CleanRuleBean> mComparator = new Comparator<CleanRuleBean>() {
    public int compare(CleanRuleBean lhs, CleanRuleBean rhs) {
      boolean lhsEnabled = lhs.isEnabled();
      boolean rhsEnabled = rhs.isEnabled();

      if (lhsEnabled != rhsEnabled) {
        return lhsEnabled ? 1 : -1;
      }

      String n1 = nonEmptyOr(lhs.pkgName, "").toLowerCase(Locale.US);
      String n2 = nonEmptyOr(rhs.pkgName, "").toLowerCase(Locale.US);
      return n1.compareTo(n2);
    }
  };

  private String nonEmptyOr(String value, String defStr) {
    return !TextUtils.isEmpty(value) ? value : defStr;
  }

  /**
   * CleanGroup gets the first chance to open the entry; the generic dialog appears only when it
   * reports the click as unhandled.
   */
  private void openEntry(final CleanRuleBean entry) {
    // 优先交给特定类型处理
    boolean handled = CleanGroup.handleEntryClick(this, entry);
    if (!handled) {
      showActionMenu(entry);
    }
  }

  private void showActionMenu(final CleanRuleBean entry) {
    // 创建对话框
    if (mActionDialog == null) {
      mActionDialog = new SelectDialog(this, R.style.SelectDialog, true);
      mActionDialog.setTitle(R.string.action_dialog_title);
      mActionDialog.putItem(R.id.ins_one, getString(R.string.b4_open));
      mActionDialog.putItem(R.id.ins_two, getString(R.string.open_as_music));
      mActionDialog.putItem(R.id.ins_three, getString(R.string.open_as_video));
      mActionDialog.putItem(R.id.ins_four, getString(R.string.status_text));
      mActionDialog.refreshAdapter();
    }

    if (!isFinishing()) {
      // The listener is replaced on every show so that the callback uses the entry that was just
      // tapped and not the one captured when the dialog was built. The entry's description is
      // passed on as the file path.
      mActionDialog.setListener(new SelectDialog.OnItemSelectListener() {
        public void onSelected(int itemId, int which) {
          FileType type = toFileType(itemId);
          CleanGroup.handleFileType(
              FileBrowserActivity.this, type, entry.description);
        }
      });
      mActionDialog.showDialog();
    }
  }

  private void enterDirectory(CleanRuleBean entry) {
    // Pushing before reassigning keeps the previous path available for goBack. The description of
    // a directory entry serves as its full path.
    mPathStack.push(mCurrentPath);
    mCurrentPath = entry.description;
    mBcbn.addCrumbAndScroll(mCurrentPath);
    refresh();
  }

  // 刷新界面数据
  private void refresh() {
    // ROOT is the virtual top level used when several directories were given. That level is not
    // scanned; instead each given directory becomes one row.
    if (!ROOT.equals(mCurrentPath)) {
      mEntries = FileScanner.scanDirectory(mCurrentPath);
    } else {
      mEntries.clear();
      for (String dir : dirs) {
        mEntries.add(FileScanner.toFileItem(new File(dir)));
      }
    }

    // 排序并更新选中项位置
    Collections.sort(mEntries, mComparator);
    updateFocusIndex();
    mAdapter.notifyDataSetChanged();

    if (mFocusIndex != -1) {
      // Scrolls so that the focused row sits second from the top, leaving one row of context above
      // it. For example, index 5 puts row 4 at the top, and index 0 stays at 0.
      getListView().setSelectionFromTop(Math.max(mFocusIndex - 1, 0), 0);
    }
  }

  /**
   * A sentinel path that never reaches FileScanner; refresh compares against it to list the
   * starting directories instead of scanning.
   */
  private static final String ROOT = ".";

  public static void startWithDirs(
      Context ctx, String title, String... dirs) {
    Intent intent = new Intent(ctx, FileBrowserActivity.class);
    // Starting an activity from a context that is not an Activity requires FLAG_ACTIVITY_NEW_TASK
    // on Android.
    if (!(ctx instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    intent.putExtra("title", title);
    intent.putExtra("extra_dirs", dirs);
    ctx.startActivity(intent);
  }

  /**
   * Opens the browser on the folder containing path and highlights that file by its name.
   */
  public static void startWithFocusFile(Context ctx, String title, String path) {
    Intent intent = new Intent(ctx, FileBrowserActivity.class);
    if (!(ctx instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    intent.putExtra("title", title);
    intent.putExtra("extra_focus_file", path);
    ctx.startActivity(intent);
  }

  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    StatusBarUtil.setDefaultStatusBarColor(this);
    setContentView(R.layout.activity_file_browser);

    mTitle = (CommonTitle) findViewById(R.id.common_title);
    mTitle.setOnBackListener(this);

    CommonEmptyView emptyView = (CommonEmptyView) findViewById(android.R.id.empty);
    emptyView.setTips(R.string.empty_view_hint);
    mTitle.setTitleColor(getResources().getColor(R.color.title_color_white));
    mTitle.setTitleColor(getResources().getColor(R.color.title_color_default));

    mBcbn = (BreadcrumbNavigation) findViewById(R.id.breadcrumb_nav);
    mBcbn.setOnBreadcrumbClickListener(this);

    View headerBg = findViewById(R.id.header_bg);
    View headerDivider = findViewById(R.id.header_divider);

    // 适配不同皮肤
    String theme = LauncherModel.getInstance().getTaskManager().getThemeName();
    if (theme.equals("com.alnolix.magictest.clean.internal.classic")) {
      headerBg.setBackgroundColor(getResources().getColor(R.color.default_theme_bg));
      headerDivider.setVisibility(View.GONE);
    } else if (theme.equals("com.alnolix.magictest.clean.internal.simple")) {
      headerDivider.setVisibility(View.VISIBLE);
    } else if (theme.equals("com.alnolix.magictest.clean.internal.new")) {
      headerBg.setBackgroundColor(getResources().getColor(R.color.new_theme_bg));
      headerDivider.setVisibility(View.GONE);
    }

    String path = null;
    Intent intent = getIntent();
    if (intent != null) {
      mTitle.setTitleName(intent.getStringExtra("title"));
      this.dirs = intent.getStringArrayExtra("extra_dirs");
      if (dirs == null) {
        path = intent.getStringExtra("extra_focus_file");
      }
    }

    // Neither extra was supplied, so there is nothing to show and the activity closes at once.
    if (dirs == null && path == null) {
      finish();
    } else {
      setupAdapter();
      if (dirs != null) {
        MODE = 1;
        // With one directory the browser starts inside it; with several it starts at the virtual
        // ROOT, which lists them all.
        mCurrentPath = (dirs.length > 1) ?
            ROOT : dirs[0];
      } else {
        MODE = 2;
        // Splits at the last slash. For example, "/sdcard/a/b.txt" gives the folder "/sdcard/a"
        // and the focus name "b.txt".
        int lastSep = path.lastIndexOf("/");
        mCurrentPath = path.substring(0, lastSep);
        mFocusName = path.substring(lastSep + 1);
      }
      mBcbn.addCrumb(mCurrentPath);
      refresh();
    }
  }

  public void onListItemClick(ListView listView, View view, int position, long id) {
    super.onListItemClick(listView, view, position, id);
    CleanRuleBean entry = mAdapter.getItem(position);
    // Enabled entries are treated as files and opened; the others are treated as directories and
    // entered.
    if (entry.isEnabled()) {
      openEntry(entry);
    } else {
      enterDirectory(entry);
    }
  }

  public void onBackPressed() {
    goBack();
  }

  private void goBack() {
    if (!mPathStack.isEmpty()) {
      mCurrentPath = mPathStack.pop();
      mBcbn.popCrumb();
      refresh();
    } else {
      // With no saved path left, the default back handling closes the activity.
      super.onBackPressed();
    }
  }

  @Override
  public void onBackClick() {
    // The title's back button closes the activity directly, whatever depth has been browsed,
    // unlike the system back key.
    finish();
  }

  // 路径导航点击
  @Override
  public void onBreadcrumbClick(BreadcrumbNavigation.BreadcrumbItem item, String dirPath) {
    if (!mCurrentPath.equals(dirPath)) {
      // A tap on the crumb for the current path does nothing. Otherwise the tapped path's stack
      // position is found, and every stack entry from that position up is dropped before the
      // tapped path becomes current. For example, with the stack [A, B, C], tapping B leaves [A].
      int len = mPathStack.indexOf(dirPath);
      if (len != -1) {
        for (int i = mPathStack.size() - 1; i >= len; i--) {
          mPathStack.remove(i);
        }
        mCurrentPath = dirPath;
        refresh();
      }
    }
  }

  private class FileAdapter extends BaseAdapter {
    public int getCount() {
      return mEntries.size();
    }

    public CleanRuleBean getItem(int position) {
      return mEntries.get(position);
    }

    public long getItemId(int position) {
      return position;
    }

    /**
     * Reuses the recycled row and its ViewHolder when one is given. Every field is set again for
     * each row so that a recycled view shows no values left over from its previous row.
     */
    public View getView(int position, View view, ViewGroup parent) {
      ViewHolder holder = null;
      if (view == null) {
        LayoutInflater inflater = getLayoutInflater();
        view = inflater.inflate(R.layout.listitem_file_browser, parent, false);
        holder = new ViewHolder(view);
        view.setTag(holder);
      } else {
        holder = (ViewHolder) view.getTag();
      }

      holder.root.setBackgroundResource(R.drawable.bg_item);
      CleanRuleBean entry = getItem(position);
      holder.nameText.setText(entry.pkgName);
      holder.sizeText.setText(entry.title);

      if (entry.isEnabled()) {
        setInfoVisibility(holder, View.VISIBLE);
        // 显示文件大小
        SizeFormatter.FormattedSize sr = SizeFormatter.format(entry.size);
        holder.infoText.setText(sr.text);
        holder.extraText.setText(sr.unit.mFullValue);

        holder.icon.setImageResource(R.drawable.ic_file);
      } else {
        setInfoVisibility(holder, View.GONE);
        holder.icon.setImageResource(R.drawable.ic_dir);
      }

      applyTextColors(holder, position);
      return view;
    }

    private void applyTextColors(ViewHolder holder, int position) {
      // Colors change only in focus mode: the focused row gets white text, and every other row
      // gets the normal colors back in case it was recycled from the focused row. In directory
      // mode the inflated colors are left as they are.
      if (MODE == 2) {
        Resources r = getResources();
        if (position == mFocusIndex) {
          holder.nameText.setTextColor(r.getColor(R.color.white));
          holder.sizeText.setTextColor(r.getColor(R.color.white));
          holder.infoText.setTextColor(r.getColor(R.color.white));
          holder.extraText.setTextColor(r.getColor(R.color.white));
        } else {
          holder.nameText.setTextColor(r.getColor(R.color.file_select_title));
          holder.sizeText.setTextColor(r.getColor(R.color.file_select_summary));
          holder.infoText.setTextColor(r.getColor(R.color.file_select_title));
          holder.extraText.setTextColor(r.getColor(R.color.file_select_init));
        }
      }
    }

    private void setInfoVisibility(ViewHolder holder, int visible) {
      holder.infoText.setVisibility(visible);
      holder.extraText.setVisibility(visible);
    }
  }

  class ViewHolder {
    TextView nameText;
    TextView sizeText;
    TextView infoText;
    TextView extraText;
    ImageView icon;
    View root;

    public ViewHolder(View view) {
      root = view.findViewById(R.id.file_browser_list_item_container);
      icon = (ImageView) view.findViewById(R.id.file_browser_list_item_icon);
      nameText = (TextView) view.findViewById(R.id.file_browser_list_item_name);
      sizeText = (TextView) view.findViewById(R.id.file_browser_list_item_size);
      infoText = (TextView) view.findViewById(R.id.file_browser_list_item_info);
      extraText = (TextView) view.findViewById(R.id.file_browser_list_item_extra);
      view.findViewById(R.id.file_browser_list_item_check);
    }
  }
}

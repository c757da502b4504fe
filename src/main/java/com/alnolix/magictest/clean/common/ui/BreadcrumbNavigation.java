/*
 * A horizontally scrolling row of breadcrumb items, each built from a path string and labelled
 * with its last path segment. items and the children of contentLayout stay in the same order:
 * every add or remove changes both, and refreshSelection then marks only the last child as
 * selected. Clicking an item notifies the listener and then drops every crumb after it.
 * contentLayout is looked up in onFinishInflate, so the view must be inflated from a layout
 * holding a child with that id before crumbs are added.
 */
package com.alnolix.magictest.clean.common.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

import org.litepal.R;

/**
 * Horizontal breadcrumb navigation built from the segments of a path.
 */
public class BreadcrumbNavigation extends HorizontalScrollView implements View.OnClickListener {
  public LinearLayout contentLayout;   // view container
  public Context context;
  public LinkedList<BreadcrumbItem> items = new LinkedList<>();

  public LinearLayout.LayoutParams itemLayoutParams;
  public OnBreadcrumbClickListener breadcrumbListener;

  public final void init(Context context) {
    this.context = context;

    setEnabled(false);
    // Both constructors share this setup. The same wrap_content LayoutParams object is reused for
    // every item added.
    itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.WRAP_CONTENT);
  }

  public BreadcrumbNavigation(Context context) {
    super(context);
    init(context);
  }

  public BreadcrumbNavigation(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public void popCrumb() {
    // Removes the last crumb but never the first: with one item or none, nothing is removed, but
    // the selection is still refreshed.
    if (items.size() > 1) {
      BreadcrumbItem item = items.pollLast();
      if (item != null) {
        contentLayout.removeView(item);
      }
    }
    refreshSelection();
  }

  public void addCrumb(String path) {
    // Unlike addCrumbAndScroll, there is no empty-path check here. The new item's arrow is hidden
    // and no scroll follows.
    String title = getNameFromPath(path);
    BreadcrumbItem item = new BreadcrumbItem(context, title, path);
    item.hideArrow();
    items.add(item);
    contentLayout.addView(item, itemLayoutParams);
    refreshSelection();
  }

  public void addCrumbAndScroll(String path) {
    final BreadcrumbItem item = createItem(path);
    if (item != null) {
      items.add(item);
      contentLayout.addView(item, itemLayoutParams);
      refreshSelection();
      // Empty or null paths create no item and are ignored. The scroll is posted so that it runs
      // after the new child has been laid out, which lets fullScroll reach the new right edge.
      getHandler().post(new Runnable() {
        @Override public void run() {
          fullScroll(HorizontalScrollView.FOCUS_RIGHT);
        }
      });
    }
  }

  public final BreadcrumbItem createItem(String path) {
    BreadcrumbItem item = null;
    if (!TextUtils.isEmpty(path)) {
      String title = getNameFromPath(path);
      item = new BreadcrumbItem(context, title, path);
    }
    return item;
  }

  public final void refreshSelection() {
    // only the last crumb is selected
    int childCount = contentLayout.getChildCount();
    View child;
    if (childCount != 0) {
      for (int i = 0; i < childCount; i++) {
        child = contentLayout.getChildAt(i);

        if (i == childCount - 1) {
          child.setSelected(true);
        } else {
          child.setSelected(false);
        }
      }
    }
  }

  /**
   * Returns the text after the last slash, ignoring one trailing slash. "/sdcard/Download/" gives
   * "Download". "file" has no slash, so index is -1 and the whole string comes back. "/" is cut to
   * "" and gives "".
   */
  public final String getNameFromPath(String path) {
    int index = path.lastIndexOf("/");
    if (index == (path.length() - 1)) {
      path = path.substring(0, index);
      index = path.lastIndexOf("/");
    }
    return path.substring(index + 1, path.length());
  }

  @Override
  public void onClick(View v) {
    // Only BreadcrumbItem instances register this view as their click listener, so the cast holds.
    BreadcrumbItem item = (BreadcrumbItem) v;

    if (breadcrumbListener != null) {
      // The listener runs before the trailing crumbs are removed, so items still contains them
      // during the callback.
      breadcrumbListener.onBreadcrumbClick(item, item.path);
    }

    int size = items.size();

    // getting position of the clicked item in the current list
    int index = items.indexOf(item);

    // subList is a view of items, so clearing it below removes those entries from the LinkedList
    // itself. For example, with four items and a click on index 1, the view covers indexes 2 and
    // 3.
    List<BreadcrumbItem> itemsToRemove = items.subList(index + 1, size);

    if (!itemsToRemove.isEmpty()) {
      // removing views
      for (BreadcrumbItem itemToRemove : itemsToRemove) {
        contentLayout.removeView(itemToRemove);
      }
      // removing items
      itemsToRemove.clear();
    }

    refreshSelection();
  }

  /**
   * An inner, non-static class, so each item can register the enclosing navigation as its click
   * listener.
   */
  public class BreadcrumbItem extends LinearLayout {
    public TextView labelView;
    public ImageView arrowView;
    public String path;
    public String name;

    public BreadcrumbItem(Context context, String name, String path) {
      super(context);
      LayoutInflater.from(context).inflate(com.alnolix.magictest.R.layout.breadcrum_item, this);
      this.path = path;
      this.name = name;

      initViews();
    }

    public final void initViews() {
      labelView = (TextView) findViewById(com.alnolix.magictest.R.id.text);
      arrowView = (ImageView) findViewById(com.alnolix.magictest.R.id.icon);
      arrowView.setColorFilter(Color.parseColor("#90B1D3"));

      labelView.setText(name);
      setOnClickListener(BreadcrumbNavigation.this);
    }

    public void hideArrow() {
      arrowView.setVisibility(GONE);
    }
  }

  public void setOnBreadcrumbClickListener(OnBreadcrumbClickListener breadcrumbListener) {
    this.breadcrumbListener = breadcrumbListener;
  }

  public interface OnBreadcrumbClickListener {
    void onBreadcrumbClick(BreadcrumbNavigation.BreadcrumbItem item, String path);
  }

  @Override public void onFinishInflate() {
    super.onFinishInflate();
    // Any method that touches contentLayout depends on this lookup having run.
    contentLayout = (LinearLayout) findViewById(R.id.content);
  }
}

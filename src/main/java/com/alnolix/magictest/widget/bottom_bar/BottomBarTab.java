/*
 * A bottom-bar tab built in code: a centred vertical stack of icon and title, plus a hidden badge
 * overlaid on the same frame. Every constructor ends in setupTab. The ones that take attributes
 * first read whether the icon wraps its content, because setupTab sizes the icon from that flag.
 * Selection swaps between the stored selected and unselected icon ids and title colours. The
 * unread count is kept only as the badge's text and is parsed back from it on read.
 */
package com.alnolix.magictest.widget.bottom_bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnolix.magictest.R;

public class BottomBarTab extends FrameLayout {

    /**
     * Kept by setupTab so that setSelected and setIconResources can resolve colours later.
     */
    public Context context;
    public ImageView icon;
    public TextView title;
    public TextView badgeView;

    /**
     * Both icon ids are 0 when a tab comes from the attribute or one-argument constructors, until
     * setIconResources supplies real ones.
     */
    public int selectedIconRes;
    public int unselectedIconRes;

    /**
     * Must be set before setupTab runs. When true the icon wraps its content; when false it is a
     * fixed 24dp square.
     */
    public boolean wrapContent = true;

    /**
     * Defaults to -1. Nothing in this class assigns it, so callers must set the field themselves.
     */
    public int tabPosition = -1;

    public BottomBarTab(Context context,
                 int selectedIconResId,
                 int unselectedIconResId,
                 CharSequence title) {
        this(context, null, selectedIconResId, unselectedIconResId, title);
    }

    public BottomBarTab(Context context, AttributeSet attrs,
                 int selectedIconResId,
                 int unselectedIconResId,
                 CharSequence title) {
        this(context, attrs, 0, selectedIconResId, unselectedIconResId, title);
    }

    public BottomBarTab(Context context,
                 AttributeSet attrs,
                 int defStyleAttr,
                 int selectedIconResId,
                 int unselectedIconResId,
                 CharSequence title) {
        // No attributes are read on this path, so wrapContent keeps its default of true.
        super(context, attrs, defStyleAttr);
        setupTab(context, selectedIconResId, unselectedIconResId, title);
    }

    public BottomBarTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attribute index 0 of the BottomBarTab styleable. An absent value keeps the default of
        // true; otherwise its boolean is used. For example, false yields a fixed-size icon.
        TypedArray obtainStyledAttributes =
                context.obtainStyledAttributes(attrs, R.styleable.BottomBarTab, defStyleAttr, 0);
        if (obtainStyledAttributes != null) {
            wrapContent =
                    (!obtainStyledAttributes.hasValue(0)
                            || obtainStyledAttributes
                            .getBoolean(0, true));

            obtainStyledAttributes.recycle();
        }

        // Starts with no icons and an empty title; the caller fills them in afterwards.
        setupTab(context, 0, 0, "");
    }

    public BottomBarTab(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray obtainStyledAttributes =
                context.obtainStyledAttributes(attrs, R.styleable.BottomBarTab, 0, 0);
        if (obtainStyledAttributes != null) {
            wrapContent =
                    (!obtainStyledAttributes.hasValue(0)
                            || obtainStyledAttributes
                            .getBoolean(0, true));

            obtainStyledAttributes.recycle();
        }

        setupTab(context, 0, 0, "");
    }

    public BottomBarTab(Context context) {
        super(context);
        setupTab(context, 0, 0, "");
    }

    /**
     * Adds a new container and badge every time it is called, and repoints icon, title and
     * badgeView at the newest views. It is therefore meant to run once, from a constructor.
     */
    public final void setupTab(Context context,
                          int selectedIconResId,
                          int unselectedIconResId,
                          CharSequence titleResId) {
        this.context = context;
        this.selectedIconRes = selectedIconResId;
        this.unselectedIconRes = unselectedIconResId;

        int margin;

        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);
        LayoutParams containerParams =
                new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        containerParams.gravity = Gravity.CENTER;
        container.setLayoutParams(containerParams);

        icon = new ImageView(context);

        LinearLayout.LayoutParams iconParams;
        if (wrapContent) {
            iconParams =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            // Converts 24dp to pixels using the display density. At density 3.0 this gives 72px.
            final int iconSize = (int) TypedValue
                    .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                            getResources().getDisplayMetrics());
            iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        }
        // The same 6dp margin goes above the icon and below the title, framing the stack.
        margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                getResources().getDisplayMetrics());
        iconParams.topMargin = margin;

        // Every tab starts in the unselected look; setSelected switches it later.
        icon.setImageResource(unselectedIconResId);
        icon.setLayoutParams(iconParams);
        container.addView(icon);

        title = new TextView(context);
        title.setText(titleResId);

        LinearLayout.LayoutParams textParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        // Title size is given in dip units. The badge's setTextSize(10) below uses the default
        // unit, which is sp.
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        title.setTextColor(ContextCompat.getColor(context, R.color.bottom_tab_unselected));
        textParams.bottomMargin = margin;
        title.setLayoutParams(textParams);
        container.addView(title);

        addView(container);

        // The 20dp height is also the minimum width, so a one-digit badge is at least as wide as
        // it is tall.
        int badgeHeight = dpToPx(context, 20);
        int horizontalPadding = dpToPx(context, 5);
        badgeView = new TextView(context);
        badgeView.setBackgroundResource(R.drawable.bg_msg_bubble);
        badgeView.setMinWidth(badgeHeight);
        badgeView.setTextColor(Color.WHITE);
        badgeView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        badgeView.setGravity(Gravity.CENTER);

        LayoutParams badgeParams =
                new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, badgeHeight);
        // In a centred FrameLayout child, leftMargin shifts the badge right by 17dp and
        // bottomMargin lifts it by 14dp. This places it up and to the right of the centre.
        badgeParams.gravity = Gravity.CENTER;
        badgeParams.leftMargin = dpToPx(context, 17);
        badgeParams.bottomMargin = dpToPx(context, 14);
        badgeView.setLayoutParams(badgeParams);
        // Stays hidden until setUnreadCount receives a positive count.
        badgeView.setVisibility(View.GONE);
        badgeView.setTextSize(10);
        addView(badgeView);
    }

    /**
     * Helper method to convert dips to pixels.
     */
    public final int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Returns the tab position, -1 by default.
     */
    public int getTabPosition() {
        return tabPosition;
    }

    /**
     * Returns the number of notifications currently shown.
     *
     * @return Returns the number of notifications currently shown.
     */
    public int getUnreadCount() {
        // Recovers the count from the badge text. Empty text gives 0, "99+" gives 99, so any count
        // above 99 reads back as 99. Text that cannot be parsed also gives 0.
        if (TextUtils.isEmpty(badgeView.getText())) {
            return 0;
        } else if (badgeView.getText().toString().equals("99+")) {
            return 99;
        }

        int unreadCount;
        try {
            unreadCount = Integer.valueOf(badgeView.getText().toString());
        } catch (Exception e) {
            unreadCount = 0;
        }

        return unreadCount;
    }

    /**
     * Set the padding for an icon
     */
    public void setIconPadding(int padding) {
        // The same padding is applied to all four sides. With the fixed 24dp icon size, this
        // shrinks the area the drawable is drawn in.
        icon.setPadding(padding, padding, padding, padding);
    }

    @Override
    public void setSelected(boolean selected) {
        // Calling super first lets isSelected report the new state before the icon and colour are
        // swapped.
        super.setSelected(selected);

        if (selected) {
            icon.setImageResource(selectedIconRes);
            title.setTextColor(ContextCompat.getColor(context, R.color.bottom_tab_selected));
        } else {
            icon.setImageResource(unselectedIconRes);
            title.setTextColor(ContextCompat.getColor(context, R.color.bottom_tab_unselected));
        }
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    public void setUnreadCount(int count) {
        // Zero or less stores "0", which reads back as 0, and hides the badge. For example, 150
        // shows "99+", while 42 shows "42".
        if (count <= 0) {
            badgeView.setText(String.valueOf(0));
            badgeView.setVisibility(GONE);
        } else {
            badgeView.setVisibility(VISIBLE);
            if (count > 99) {
                badgeView.setText("99+");
            } else {
                badgeView.setText(String.valueOf(count));
            }
        }
    }

    /**
     * Refreshes the icon and colour for the current selection, so new ids appear at once instead
     * of waiting for the next setSelected.
     */
    public void setIconResources(int selectedIconResId, int unselectedIconResId) {
        this.selectedIconRes = selectedIconResId;
        this.unselectedIconRes = unselectedIconResId;

        if (isSelected()) {
            icon.setImageResource(selectedIconResId);
            title.setTextColor(ContextCompat.getColor(context, R.color.bottom_tab_selected));
        } else {
            icon.setImageResource(unselectedIconResId);
            title.setTextColor(ContextCompat.getColor(context, R.color.bottom_tab_unselected));
        }
    }
}

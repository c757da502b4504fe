/*
 * Wraps one cell of the pattern grid around an inner LockerGraphicPasswordCell and an image view,
 * both found in onFinishInflate. setupCell binds icons and a numeric tag to the inner cell and
 * works out the cell's row and column from that tag in a grid three columns wide. getHitRect
 * reports the inner cell's touch area shifted by two outer offsets and keeps that result after the
 * first call. onFinishInflate must run before setupCell, because setupCell writes to the views it
 * looks up.
 */
package com.alnolix.magictest.clean.function.applock.view.widget.graphic;

import com.alnolix.magictest.R;
import app.boost.database.batch.view.icon.IconProviderHolder;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class LockerGraphicPasswordCellEX extends RelativeLayout {

    /**
     * Zero-based grid position set by setupCell, three columns per row; row below holds the other
     * half.
     */
    public int column;
    /**
     * Null until the first getHitRect call; after that it is copied back without measuring again,
     * so it reflects the layout at that first call.
     */
    public Rect cachedHitRect;
    public LockerGraphicPasswordCell cell;
    /**
     * Background view passed to setupCell; its position in its parent is the second offset added
     * in getHitRect.
     */
    public View cellView;
    public ImageView imageView;
    public int row;

    public LockerGraphicPasswordCellEX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupCell(Drawable normalIcon, Drawable activeIcon, Drawable errorIcon, String tag, View background) {
        cellView = background;
        imageView.setImageDrawable(IconProviderHolder.getInstance().getProvider().getLoadingIcon());
        cell.bind(normalIcon, activeIcon, errorIcon, tag);
        // The tag must be a decimal integer starting at 1, or parseInt throws
        // NumberFormatException. Tag "5" gives i = 4, column 1, row 1; tag "7" gives i = 6, column
        // 0, row 2.
        int i = Integer.parseInt(tag) - 1;
        column = (i % 3);
        row = (i / 3);
    }

    // Offsets the inner cell's hit rect by this view's and the outer view's positions; the result is cached.
    public void getHitRect(Rect rect) {
        if (cachedHitRect == null) {
            cell.getHitRect(rect);
            Rect ownRect = new Rect();
            super.getHitRect(ownRect);
            rect.offset(ownRect.left, ownRect.top);
            Rect outerRect = new Rect();
            cellView.getHitRect(outerRect);
            rect.offset(outerRect.left, outerRect.top);
            // A copy, so later changes to the caller's rect leave the cache unchanged.
            cachedHitRect = new Rect(rect);
        } else {
            rect.set(cachedHitRect);
        }
    }

    public String getValue() {
        return cell.getValue();
    }

    public void onFinishInflate() {
        super.onFinishInflate();

        imageView = findViewById(R.id.locker_graphic_cell_image);
        cell = findViewById(R.id.locker_graphic_cell);
    }

    public void setViewStatus(LockerGraphicPasswordCell.ViewStatus viewStatus) {
        cell.setViewStatus(viewStatus);
    }

    /**
     * Compares against the zero-based indices from setupCell, so the top-left cell is (0, 0).
     */
    public boolean matchesPosition(int targetColumn, int targetRow) {
        return (column == targetColumn) && (row == targetRow);
    }

    public boolean isChecked() {
        return cell.isChecked();
    }
}

/*
 * Runs a nine-cell pattern lock laid out in three rows. Touch moves select the cells under the
 * finger and append their values to the inherited pinBuffer, and dispatchDraw paints the path
 * between them. On finger up or cancel, the collected text goes to changeListener.verifyPassword;
 * a failed check turns the selected cells to ERROR and the path to the error paint. The pattern is
 * cleared 800 ms later unless a new touch has begun, and a new ACTION_DOWN clears it at once.
 */
package com.alnolix.magictest.clean.function.applock.view.widget.graphic;

import app.boost.database.batch.view.icon.IconProviderHolder;
import app.overlay.locker.LockerLayout;
import com.alnolix.magictest.clean.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LockerGraphicPassword extends LockerLayout {
    public List<LockerGraphicPasswordCellEX> allCells;
    public Point currentPoint;
    public Paint errorPaint;
    public boolean drawEnabled = true;

    public Paint normalPaint;
    /**
     * Selects normalPaint when true and errorPaint when false for the path; each move resets it to
     * true, and a failed check sets it to false.
     */
    public boolean pathValid;
    public List<LockerGraphicPasswordCellEX> selectedCells;
    /**
     * True between ACTION_DOWN and ACTION_UP or CANCEL; the delayed clear reads it so it does not
     * wipe a pattern that is being drawn.
     */
    public boolean touching;


    public LockerGraphicPassword(Context context, AttributeSet attrs) {
        super(context, attrs);
        pathValid = true;
        touching = false;
    }

    public static boolean isTouching(LockerGraphicPassword lockerGraphicPassword) {
        return lockerGraphicPassword.touching;
    }

    public final LockerGraphicPasswordCellEX selectCell(int x, int y) {
        LockerGraphicPasswordCellEX cell = findHitCell(x, y);
        if (cell != null) {
            // cells lying between the last selected cell and this one are selected too
            List<LockerGraphicPasswordCellEX> jumpedCell = new ArrayList<>();
            if (!selectedCells.isEmpty()) {
                LockerGraphicPasswordCellEX lastCell = selectedCells.get(selectedCells.size() - 1);
                int diffColumn = cell.column - lastCell.column;
                int diffRow = cell.row - lastCell.row;
                // A zero difference gets step -1, but that step is only used on an axis whose
                // difference is non-zero.
                int rowStep = diffRow > 0 ? 1 : -1;
                int columnStep = diffColumn > 0 ? 1 : -1;
                if (diffColumn == 0) {
                    for (int i = 1; i < Math.abs(diffRow); i++) {
                        jumpedCell
                                .add(findCellByGrid(lastCell.column, lastCell.row + rowStep * i));
                    }
                } else if (diffRow == 0) {
                    for (int i = 1; i < Math.abs(diffColumn); i++) {
                        jumpedCell.add(
                                findCellByGrid(lastCell.column + columnStep * i, lastCell.row));
                    }
                } else if (Math.abs(diffRow) == Math.abs(diffColumn)) {
                    // Example: last cell at column 0, row 0 and hit cell at column 2, row 2 give
                    // diffs of 2 and 2 and steps of +1, so the single pass with i = 1 adds the
                    // cell at column 1, row 1. A move of 1 column and 2 rows matches no branch and
                    // adds nothing.
                    for (int i = 1; i < Math.abs(diffColumn); i++) {
                        jumpedCell.add(findCellByGrid(lastCell.column + columnStep * i,
                                lastCell.row + rowStep * i));
                    }
                }
            }
            for (LockerGraphicPasswordCellEX jl : jumpedCell) {
                // Skipped cells that are missing or already checked are not added again; the rest
                // are appended before the hit cell, so the value order follows the path.
                if (jl != null && !jl.isChecked()) {
                    jl.setViewStatus(LockerGraphicPasswordCell.ViewStatus.CHECKED);
                    selectedCells.add(jl);
                    pinBuffer.append(jl.getValue());
                }
            }
            selectedCells.add(cell);
            cell.setViewStatus(LockerGraphicPasswordCell.ViewStatus.CHECKED);
            pinBuffer.append(cell.getValue());
        }
        return cell;
    }

    public final LockerGraphicPasswordCellEX findCellByGrid(int column, int row) {
        for (LockerGraphicPasswordCellEX thisCell : allCells) {
            if (thisCell.matchesPosition(column, row)) {
                return thisCell;
            }
        }
        return null;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (drawEnabled) {

            Paint pathPaint = pathValid ? normalPaint : errorPaint;
            LockerGraphicPasswordCellEX lastCell = null;
            // Segments are drawn only when two or more cells are selected; lastCell is assigned
            // only inside this loop, and the size check also keeps it set for the trailing line.
            if (selectedCells.size() > 1) {
                for (int i = 0; i < selectedCells.size() - 1; i++) {
                    LockerGraphicPasswordCellEX firstCell = selectedCells.get(i);
                    lastCell = selectedCells.get(i + 1);
                    canvas.drawLine(firstCell.cachedHitRect.centerX(),
                            firstCell.cachedHitRect.centerY(), lastCell.cachedHitRect.centerX(),
                            lastCell.cachedHitRect.centerY(), pathPaint);
                    // The dots at both ends have a radius of half the normal paint's stroke width
                    // and use the valid or error paint.
                    canvas.drawCircle(firstCell.cachedHitRect.centerX(),
                            firstCell.cachedHitRect.centerY(), normalPaint.getStrokeWidth() / 2.0F,
                            pathPaint);
                    canvas.drawCircle(lastCell.cachedHitRect.centerX(),
                            lastCell.cachedHitRect.centerY(), normalPaint.getStrokeWidth() / 2.0F,
                            pathPaint);
                }
                // currentPoint is set while the finger is over no free cell, giving a loose line
                // from the last selected cell to the finger.
                if (currentPoint != null) {
                    canvas.drawLine(lastCell.cachedHitRect.centerX(),
                            lastCell.cachedHitRect.centerY(), currentPoint.x, currentPoint.y,
                            pathPaint);
                }

            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        selectedCells = new ArrayList<>();
        allCells = new ArrayList<>();

        Drawable normalDrawable =
                IconProviderHolder.getInstance().getProvider().getEmptyIcon(0);
        Drawable checkedDrawable =
                IconProviderHolder.getInstance().getProvider().getSelectedIcon();
        Drawable errorDrawable =
                IconProviderHolder.getInstance().getProvider().getCloseIcon();

        normalPaint = IconProviderHolder.getInstance().getProvider().getWhitePaint();
        errorPaint = IconProviderHolder.getInstance().getProvider().getPrimaryPaint();
        View rowView = findViewById(R.id.row_1);
        // Cells are added in value order 1 to 9, which is also the order in which findHitCell
        // tests them.
        bindCell(R.id.cell_1, "1", normalDrawable, checkedDrawable, errorDrawable, rowView);
        bindCell(R.id.cell_2, "2", normalDrawable, checkedDrawable, errorDrawable, rowView);
        bindCell(R.id.cell_3, "3", normalDrawable, checkedDrawable, errorDrawable, rowView);
        rowView = findViewById(R.id.row_2);
        bindCell(R.id.cell_4, "4", normalDrawable, checkedDrawable, errorDrawable, rowView);
        bindCell(R.id.cell_5, "5", normalDrawable, checkedDrawable, errorDrawable, rowView);
        bindCell(R.id.cell_6, "6", normalDrawable, checkedDrawable, errorDrawable, rowView);
        rowView = findViewById(R.id.row_3);
        bindCell(R.id.cell_7, "7", normalDrawable, checkedDrawable, errorDrawable, rowView);
        bindCell(R.id.cell_8, "8", normalDrawable, checkedDrawable, errorDrawable, rowView);
        bindCell(R.id.cell_9, "9", normalDrawable, checkedDrawable, errorDrawable, rowView);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                // Starting a gesture clears the previous pattern at once instead of waiting for
                // the delayed clear.
                clearPin(false);
                break;

            case MotionEvent.ACTION_MOVE:
                // Every move resets the path to the valid paint, so an earlier error colour does
                // not carry into a new gesture.
                pathValid = true;
                int x = (int) event.getX();
                int y = (int) event.getY();
                LockerGraphicPasswordCellEX cell = selectCell(x, y);
                // selectCell returns null both over empty space and over an already selected cell,
                // because findHitCell skips checked cells.
                if (cell == null) {
                    currentPoint = new Point(x, y);
                    postInvalidate();
                } else {
                    currentPoint = null;
                    postInvalidate();
                }
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                currentPoint = null;

                boolean pass = false;
                // Without a listener, pass stays false and the pattern is always shown as wrong.
                if (changeListener != null) {
                    pass = changeListener.verifyPassword(pinBuffer.getText());
                }
                if (!pass) {
                    // ERROR is not CHECKED, so afterwards isChecked is false for these cells,
                    // while selectedCells still holds them for drawing the error path.
                    for (LockerGraphicPasswordCellEX wrongCell : allCells) {
                        if (wrongCell.isChecked()) {
                            wrongCell.setViewStatus(LockerGraphicPasswordCell.ViewStatus.ERROR);
                            pathValid = false;
                        }
                    }
                }

                // Passing true schedules the clear 800 ms later instead of clearing now, which
                // leaves the result visible; control then falls into default to redraw.
                clearPin(true);
                // fall through

            default:
                postInvalidate();
                break;
        }
        return true;
    }

    @Override
    public void clearPin(boolean immediate) {
        if (immediate) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skipped if a new gesture has begun, so the delayed clear never removes a
                    // pattern while the finger is down.
                    if (!isTouching(LockerGraphicPassword.this)) {
                        clearPin(false);
                    }
                }
            }, 800);

        } else {
            // The inherited clear runs first; then the finger point, the selection and every
            // cell's status are reset, and the view is redrawn.
            super.clearPin(immediate);
            currentPoint = null;
            selectedCells.clear();
            for (LockerGraphicPasswordCellEX allCell : allCells) {
                allCell.setViewStatus(LockerGraphicPasswordCell.ViewStatus.NOMARL);
            }
            invalidate();
        }
    }

    public void bindCell(int resId, String value, Drawable normalDrawable, Drawable checkedDrawable,
                  Drawable errorDrawable, View rowView) {
        // The cast requires each cell id in the layout to be a LockerGraphicPasswordCellEX.
        LockerGraphicPasswordCellEX cell = (LockerGraphicPasswordCellEX) findViewById(resId);
        cell.setupCell(normalDrawable, checkedDrawable, errorDrawable, value, rowView);
        allCells.add(cell);
    }

    public final LockerGraphicPasswordCellEX findHitCell(int x, int y) {
        Rect rect = new Rect();
        for (LockerGraphicPasswordCellEX cell : allCells) {
            // Checked cells are skipped, so no cell can be selected twice in one gesture.
            if (!cell.isChecked()) {
                cell.getHitRect(rect);
                if (rect.contains(x, y)) {
                    return cell;
                }
            }
        }
        return null;
    }

}

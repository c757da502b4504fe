/*
 * Number keypad built on LockerLayout. After inflation it looks up ten digit keys plus OK and
 * delete keys by id, sets each up with icons from the shared icon provider, and keeps them in
 * cells. Clicks arrive in onCellClick, which appends a digit to the inherited pinBuffer, removes
 * the last entry, or reports true to the inherited change listener. clearPin resets the inherited
 * state and each key's icon and enabled flag, while setEnable toggles only the digit keys so OK
 * and delete stay usable.
 */
package com.alnolix.magictest.clean.function.applock.view.widget.number;

import com.alnolix.magictest.R;
import app.boost.database.batch.view.icon.IconProvider;
import app.boost.database.batch.view.icon.IconProviderHolder;
import app.overlay.locker.LockerHost;
import app.overlay.locker.LockerLayout;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LockerNumberPassword extends LockerLayout implements LockerHost,
        LockerNumberPasswordCell.OnCellClickListener {

    /**
     * Rebuilt by setShowNumberOrder and null until onFinishInflate runs it, which is why clearPin
     * and setEnable check for null.
     */
    public List<LockerNumberPasswordCell> cells;

    public LockerNumberPassword(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addCell(int viewId, int value) {
        // The id must name a LockerNumberPasswordCell in this layout; another view type makes the
        // cast throw ClassCastException, and a missing id gives null, which fails in setup.
        LockerNumberPasswordCell cell = (LockerNumberPasswordCell) findViewById(viewId);
        IconProvider iconProvider = IconProviderHolder.getInstance().getProvider();
        // The value chooses the key's background, normal and pressed icons and is also what the
        // key reports when tapped.
        cell.setup(this,
                iconProvider.getAppIcon(value),
                iconProvider.getDefaultIcon(value),
                iconProvider.getEmptyIcon(value),
                value,
                iconProvider.isCompact());
        cells.add(cell);
    }

    /**
     * animate is only passed on to LockerLayout; the keys are reset either way.
     */
    public void clearPin(boolean animate) {
        super.clearPin(animate);
        if (cells != null) {
            Iterator<LockerNumberPasswordCell> iterator = cells.iterator();
            while (iterator.hasNext()) {
                LockerNumberPasswordCell cell = iterator.next();
                cell.restoreNormalIcon();
                cell.setEnabled(true);
            }
            postInvalidate();
        }
    }

    public void onCellClick(int value) {
        switch (value) {
            // OK key: calls onResult(true) on the inherited listener when one is set.
            case 10:
                if (changeListener != null) {
                    changeListener.onResult(true);
                }
            return;
            case 11:
                // Delete key removes the last entered entry from the buffer.
                pinBuffer.removeLast();
                return;
            default:
                // Digits are appended as decimal text; value 7 appends "7".
                pinBuffer.append(value + "");
        }
    }

    public void onFinishInflate() {
        super.onFinishInflate();
        setShowNumberOrder(null);
    }

    public void setEnable(boolean enabled) {
        if (cells != null) {
            Iterator iterator = cells.iterator();
            while (iterator.hasNext()) {
                LockerNumberPasswordCell cell = (LockerNumberPasswordCell) iterator.next();
                // Skips OK (10) and delete (11), so the user can still confirm or erase while the
                // digit keys are disabled.
                if ((cell.getValue() != 10) && (cell.getValue() != 11)) {
                    cell.setEnabled(enabled);
                }
            }
        }
    }

    /**
     * Slot i shows order[i], so a shuffled array changes which digit each slot holds. Null means
     * the identity order. The array needs at least ten entries, or ArrayIndexOutOfBoundsException
     * is thrown partway through, leaving cells partly filled.
     */
    public void setShowNumberOrder(int... order) {
        if (cells == null) {
            cells = new ArrayList<LockerNumberPasswordCell>();
        } else {
            // Clearing first stops a repeat call from adding each key twice.
            cells.clear();
        }

        if (order == null) {
            order = new int[]{
                    0, 1,
                    2, 3,
                    4, 5,
                    6, 7,
                    8, 9
            };
        }

        addCell(R.id.locker_number_key_slot_0, order[0]);
        addCell(R.id.locker_number_key_slot_1, order[1]);
        addCell(R.id.locker_number_key_slot_2, order[2]);
        addCell(R.id.locker_number_key_slot_3, order[3]);
        addCell(R.id.locker_number_key_slot_4, order[4]);
        addCell(R.id.locker_number_key_slot_5, order[5]);
        addCell(R.id.locker_number_key_slot_6, order[6]);
        addCell(R.id.locker_number_key_slot_7, order[7]);
        addCell(R.id.locker_number_key_slot_8, order[8]);
        addCell(R.id.locker_number_key_slot_9, order[9]);

        // Values 10 and 11 mark the two function keys
        addCell(R.id.locker_number_key_ok, 10);
        addCell(R.id.locker_number_key_delete, 11);
    }

}

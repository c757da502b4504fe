/*
 * Holds the widget's percent as a random base plus a growing step, shared through one holder
 * instance; getTotal returns their sum.
 */
package app.widget.provider;

import android.content.Context;

import java.util.Random;

public class ProgressState {

    public int step = 30;
    public int base = 0;

    public ProgressState() {
    }

    public int getBase() {
        if (base == 0) {
            Random random = new Random();
            // nextInt(5) gives 0-4, so base is 50-54 and never 0, the unset marker.
            base = 50 + random.nextInt(5);
        }
        return base;
    }

    public int getCappedStep() {
        // Clamps step to 40 in place, so the total tops out at 90-94.
        if (step >= 40) {
            step = 40;
        }
        return step;
    }

    public int getTotal() {
        return getBase() + getCappedStep();
    }

    public void advance(Context context, boolean clean) {
        if (clean) {
            step = 0;
            base = 0; // a new base is drawn on the next read
        } else {
            step += 2;
            // Redraws the widget only while step stays below 40, e.g. at 38 but not at 40.
            if (getCappedStep() < 40) {
                CleanWidgetProvider.updateWidget(context, getTotal());
            }
        }
    }

    public static ProgressState getInstance() {
        return ProgressStateHolder.getInstance();
    }

    public static final class ProgressStateHolder {
        public static final ProgressState instance = new ProgressState();

        public static ProgressState getInstance() {
            return instance;
        }
    }
}

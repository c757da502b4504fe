/*
 * Drives a FloatTitleScrollView as a scan screen. The constructor shows its scan view and progress
 * bar, starts the launcher task manager and applies the number colour. updateSizeText later writes
 * the cached size as a number and a unit. showResult refreshes that text and adds the suggest text
 * only when hasHint is set.
 */
package app.ui.anim;

import com.alnolix.magictest.R;
import app.clean.scan.cache.event.done.model.CacheSizeEvent;
import app.launcher.runtime.LauncherModel;
import app.page.AdPageBase;

import com.alnolix.magictest.clean.view.FloatTitleScrollView;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class ScanPresenter extends AdPageBase {
    public Context context;
    public boolean hasHint;
    public FloatTitleScrollView scrollView;

    public final int numberColor;

    public ScanPresenter(Context context, View scanView) {
        bindView(scanView);
        this.context = context.getApplicationContext();
        this.hasHint = false;
        this.scrollView = (FloatTitleScrollView) scanView;
        // 0 is View.VISIBLE.
        this.scrollView.setScanViewVisibility(0);
        this.scrollView.setProgressBarVisibility(0);
        LauncherModel.getInstance().getTaskManager().start();

        numberColor = context.getResources().getColor(R.color.scan_number_text);
        this.scrollView.setNumberTextColor(numberColor);
    }

    public void stopScan() {
        this.scrollView.fadeOutTexts();
    }

    public void setBackground(int color) {
        this.scrollView.setBackgroundColor(color);
    }

    public void showResult() {
        updateSizeText();
        if (this.hasHint) {
            this.scrollView.setSuggestText(this.context.getText(R.string.clean_main_selected));
        }
    }

    public final void updateSizeText() {
        long cacheSize = CacheSizeEvent.getCacheSize();
        String sb = "" + ((int) cacheSize);
        String bytesToUnit;
        // Units step by 1024: 1610612736 bytes gives 1.50 GB, 1572864 gives 1.5 MB, and 5000 gives
        // 4 KB because the cast truncates 4.88. Below 1024 the raw count from the first assignment
        // stays, with unit B. String.format uses the default locale, so the decimal separator may
        // be a comma.
        if (cacheSize >= 1073741824L) {
            sb = String.format("%.2f", Float.valueOf((float) cacheSize / 1073741824L));
            bytesToUnit = "GB";
        } else if (cacheSize >= 1048576L) {
            sb = String.format("%.1f", Float.valueOf((float) cacheSize / 1048576L));
            bytesToUnit = "MB";
        } else if (cacheSize >= 1024L) {
            sb = "" + ((int) ((float) cacheSize / 1024L));
            bytesToUnit = "KB";
        } else {
            bytesToUnit = "B";
        }
        this.scrollView.setNumberText(sb);
        this.scrollView.setUnitText(bytesToUnit);

        TextView textView = this.scrollView.getTextViewNumber();
        // At or above 314572800 bytes (300 × 1048576) the number gets a fixed colour; every
        // smaller size gets numberColor.
        if (cacheSize >= 314572800L) {
            textView.setTextColor(-105116);
        } else if (cacheSize >= 20971520L) {
            textView.setTextColor(this.numberColor);
        } else {
            textView.setTextColor(this.numberColor);
        }
    }
}

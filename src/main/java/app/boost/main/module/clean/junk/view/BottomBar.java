/*
 * Wraps the junk-clean page's bottom panel view, recolouring it and showing or hiding it directly.
 */
package app.boost.main.module.clean.junk.view;

import android.app.Activity;
import android.view.View;

/**
 * The bottom panel of the junk-clean page.
 */
public class BottomBar {

    public final Activity activity;
    public final View panel;

    public BottomBar(Activity activity, View panel) {
        this.activity = activity;
        this.panel = panel;
    }

    public void setBackground(int color) {
        panel.setBackgroundColor(color);
    }

    public void show() {
        panel.setVisibility(View.VISIBLE);
    }

    /**
     * GONE, not INVISIBLE, so the hidden panel takes no layout space.
     */
    public void hide() {
        panel.setVisibility(View.GONE);
    }
}

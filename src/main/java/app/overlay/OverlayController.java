/*
 * Ad page whose dismiss() only sets its content view to GONE, and does nothing while contentView
 * is null.
 */
package app.overlay;

import android.view.View;

import app.page.AdPageBase;

public class OverlayController extends AdPageBase {

    /**
     * Hides the page's view.
     */
    public void dismiss(){
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
    }
}

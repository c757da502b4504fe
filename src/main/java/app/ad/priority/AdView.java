package app.ad.priority;

import app.page.AdPageBase;

import android.view.ViewGroup;

public abstract class AdView extends AdPageBase {

    /**
     * FullScreenAdPage calls this, then adds getView to the same parent.
     */
    public abstract void attachTo(ViewGroup parent);

    public abstract void show();

    public abstract void release();


    public abstract int getLayoutId();

    public final void showAd(int position) {
        throw null;
    }
}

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

    /**
     * The colour the function ad page fades its background to behind this card.
     */
    public abstract int getColor();

    /**
     * The top of the card's clip (AdsLayout.getLeftTopY) when the card is laid out.
     */
    public abstract void setOffset(int offset);

    public final void showAd(int position) {
        throw null;
    }
}

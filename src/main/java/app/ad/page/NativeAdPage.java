/*
 * BaseAdPage subclass that differs only in returning type code 21 from getType.
 */
package app.ad.page;

import android.content.Context;

public class NativeAdPage extends BaseAdPage {

    public NativeAdPage(Context context) {
        super(context);
    }

    @Override
    public int getType() {
        return 21;
    }
}

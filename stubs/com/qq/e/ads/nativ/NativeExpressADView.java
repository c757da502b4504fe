// Stand-in for the Tencent GDT (Youlianghui) SDK view com.qq.e.ads.nativ.NativeExpressADView: a template native
// ad that renders itself. Here it shows a plain placeholder at once.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NativeExpressADView extends FrameLayout {

    public NativeExpressADView(Context context) {
        super(context);
        TextView placeholder = new TextView(context);
        placeholder.setText("广告");
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(0xFF795548);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setMinHeight((int) (120 * context.getResources().getDisplayMetrics().density));
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}

/*
 * Builds plain TextView spacers with a fixed pixel height and the item-bar background color.
 */
package app.ui.common;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.ad.util.DisplayUtils;
import com.alnolix.magictest.clean.R;

public class ViewFactory {

	public static View createSpacerView(Context context, int spacerHeight) {
	    TextView tv = new TextView(context);
	    tv.setHeight(spacerHeight);
	    tv.setBackgroundColor(context.getResources().getColor(R.color.boost_item_bar_color));
        return tv;
    }

    public static View createSpacerView(Context context) {
        // The default height is 80 dp converted to pixels for the current display.
        return createSpacerView(context, DisplayUtils.dp2px(80.0F));
    }
}

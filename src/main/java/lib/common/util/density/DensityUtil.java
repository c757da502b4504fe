package lib.common.util.density;

import android.content.Context;
import android.util.TypedValue;

/**
 * Unrounded dp/sp to px, for the callers that take the result as a float dimension (Kotlin's
 * getDimension default values and Float properties). The rounded int forms are
 * lib.common.ui.util.DensityUtil.
 */
public class DensityUtil {

    public static float dp2px(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float sp2px(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}

package font.typeface;

import android.content.Context;
import android.graphics.Typeface;

/**
 * A factory for {@link Typeface}.
 */
public interface TypefaceProvider {
    /**
     * Returns a typeface for one font type and style combination.
     */
    Typeface getTypeface(Context context, int fontType, int style);

}

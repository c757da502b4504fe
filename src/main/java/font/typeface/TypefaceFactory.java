/*
 * Returns Android system typefaces picked by a font-type code and a style, and caches every result
 * through one shared static instance. getTypeface looks up the per-type SparseArray, creating it
 * if needed, and then the per-style entry. On a miss it calls createTypeface and stores the
 * result, so each pair of font type and style is built once.
 */
package font.typeface;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;

public class TypefaceFactory implements TypefaceProvider {

    public static final TypefaceProvider defaultFactory = new TypefaceFactory();
    public static final Typeface defaultTypeface = Typeface.defaultFromStyle(Typeface.NORMAL);
    /**
     * Static, so every instance shares one cache: the outer array is keyed by font type and each
     * inner array by style. The capacities are only initial sizes.
     */
    public static final SparseArray<SparseArray<Typeface>> typefaceCache = new SparseArray<SparseArray<Typeface>>(3);

    @Override
    public Typeface getTypeface(Context context, int fontType, int style) {
        SparseArray<Typeface> typefaceStyleCache = typefaceCache.get(fontType);
        if (null == typefaceStyleCache) {
            typefaceStyleCache = new SparseArray<Typeface>(4);
            // The inner array is stored before createTypeface runs, so an undefined code that
            // throws still leaves an empty inner array here.
            typefaceCache.put(fontType, typefaceStyleCache);
        }

        Typeface result = typefaceStyleCache.get(style);
        if (null == result) {
            result = createTypeface(context, fontType, style);
            typefaceStyleCache.put(style, result);
        }
        return result;
    }

    public final Typeface createTypeface(Context context, int fontType, int style) {
        Typeface result = null;

        // Codes 1 to 4 map to the system sans-serif families; any other code throws
        // IllegalArgumentException.
        switch (fontType) {
            case 1:
                result = Typeface.create("sans-serif", style);
                break;

            case 2:
                result = Typeface.create("sans-serif-thin", style);
                break;

            case 3:
                result = Typeface.create("sans-serif-light", style);
                break;

            case 4:
                result = Typeface.create("sans-serif-condensed", style);
                break;

            default:
                throw new IllegalArgumentException("fontType : " + fontType + " has not be defined yet");
        }

        // If create returns null, the NORMAL default typeface is used, so a null is never cached.
        if (null == result) {
            result = defaultTypeface;
        }
        return result;
    }

    public static TypefaceProvider getInstance() {
        return defaultFactory;
    }

}

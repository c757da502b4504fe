/*
 * Provides the int key 10021 and the string key "TYPE_DATA_STRING" for an ad loader built on
 * BaseAppAdLoader. The keys are reachable through static readers and through the Constants holder,
 * whose four getters all forward to those readers. Both keys live in public non-final fields read
 * on each call, so a write to typeId or typeName changes every getter's result.
 */
package app.ads.loader;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.eltetix.commerce.adhelper.loader.BaseAppAdLoader;

public final class DataStringAdLoader extends BaseAppAdLoader {

    /**
     * Created before typeName and typeId are set; this is harmless because the getters read the
     * fields when called, not when the object is constructed.
     */
    public static final Constants CONSTANTS = new Constants(null);
    /**
     * The same keys as CONSTANTS, under the names the ad requests use: intKey in the request's
     * SparseArray, stringKey for the Bundle read back from AdRequestParam.getExtra().
     */
    public static final Constants keyHolder = CONSTANTS;
    public static String typeName = "TYPE_DATA_STRING";
    public static int typeId = 10021;

    protected DataStringAdLoader() {
        super(null);
    }

    static {
        // Runs after the field initializers, so these assignments decide the values after class
        // initialization.
        typeId = 10021;
        typeName = "TYPE_DATA_STRING";
    }

    public static final int readTypeId() {
        return typeId;
    }

    public static final String readTypeName() {
        return typeName;
    }

    public static final int customDataKey() {
        return typeId;
    }

    public static final String customDataBundleKey() {
        return typeName;
    }

    public static final class Constants {
        public final int getTypeId() {
            return DataStringAdLoader.readTypeId();
        }

        public final String getTypeName() {
            return DataStringAdLoader.readTypeName();
        }

        public final int getIntKey() {
            return DataStringAdLoader.readTypeId();
        }

        public final String getStringKey() {
            return DataStringAdLoader.readTypeName();
        }

        public Constants() {
        }

        /**
         * Ignores its argument and delegates to the no-argument constructor; CONSTANTS passes
         * null.
         */
        public Constants(DefaultConstructorMarker marker) {
            this();
        }
    }
}

// Stand-in for the ByteDance content (DP) SDK's internal SdkSettings (renamed package kept, as the caller uses it):
// the feed's settings, which the SDK's server sends; the stand-in keeps the sizes (sp) that stand until it does.
package dp.internal.sdk.core.impl.settings;

public class SdkSettings {

    private static final SdkSettings INSTANCE = new SdkSettings();

    public int gridDescTextSize = 14;
    public int gridAuthorTextSize = 12;

    public static SdkSettings getInstance() {
        return INSTANCE;
    }

    public int getGridDescTextSize() {
        return gridDescTextSize;
    }

    public int getGridAuthorTextSize() {
        return gridAuthorTextSize;
    }
}

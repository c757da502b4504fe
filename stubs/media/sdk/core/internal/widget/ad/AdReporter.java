// Stand-in for the ByteDance content (DP) SDK's internal AdReporter (renamed package kept, as the caller uses it): the SDK
// reports unfilled ad slots to its own server, which can't be had; the stand-in reports nowhere.
package media.sdk.core.internal.widget.ad;

public class AdReporter {
    private static final AdReporter INSTANCE = new AdReporter();

    public static AdReporter instance() {
        return INSTANCE;
    }

    public void onFillFail(AdRequest request, int firstPos, int followSep, int followPos, int position) {
    }
}

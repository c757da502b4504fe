// Stand-in for the ByteDance content (DP) SDK's internal AdManager (renamed package kept, as the caller uses it). Like the
// app's other ad stand-ins it loads at once: every slot a feed asks for has its placeholder ad ready.
package media.sdk.core.internal.widget.ad;

public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager instance() {
        return INSTANCE;
    }

    public boolean hasAd(AdRequest request, int index) {
        return request != null;
    }
}

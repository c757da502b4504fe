// Stand-in for the ByteDance content (DP) SDK's internal AdRequest (renamed package kept, as the caller uses it): which ads a
// feed asks for: its request, the ad's width (dp), offset, code and key.
package media.sdk.core.internal.widget.ad;

public class AdRequest {
    public final String reqId;
    public final int widthDp;
    public final int offset;
    public final String adId;
    public final int key;

    public AdRequest(String reqId, int widthDp, int offset, String adId, int key) {
        this.reqId = reqId;
        this.widthDp = widthDp;
        this.offset = offset;
        this.adId = adId;
        this.key = key;
    }

    public String getAdId() {
        return adId;
    }
}

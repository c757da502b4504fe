// Stand-in for the buy-user (paid-install attribution) SDK's result bean, app.buyuser.sdk.core.data.BuyUserBean:
// the buy-user id the attribution gave this install, empty when the install is not attributed to a paid campaign.
package app.buyuser.sdk.core.data;

public class BuyUserBean {

    private final CharSequence buyUserId;

    public BuyUserBean(CharSequence buyUserId) {
        this.buyUserId = buyUserId;
    }

    public CharSequence getBuyUserId() {
        return buyUserId;
    }
}

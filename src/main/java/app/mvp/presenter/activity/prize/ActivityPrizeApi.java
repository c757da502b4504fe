/*
 * Empty final subclass of ShopApi; everything it does is inherited.
 */
package app.mvp.presenter.activity.prize;

import app.mvp.presenter.ShopApi;

public final class ActivityPrizeApi extends ShopApi {
    public ActivityPrizeApi() {
    }
}

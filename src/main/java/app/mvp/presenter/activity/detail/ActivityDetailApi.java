/*
 * Declares no members of its own; all behavior comes from ShopApi.
 */
package app.mvp.presenter.activity.detail;

import app.mvp.presenter.ShopApi;

public final class ActivityDetailApi extends ShopApi {

    public ActivityDetailApi() {
    }
}

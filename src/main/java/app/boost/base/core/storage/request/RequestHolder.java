/*
 * Wraps one AppItemInfo, set once at construction, and returns it unchanged from getRequest.
 */
package app.boost.base.core.storage.request;

import app.clean.residue.AppItemInfo;

public class RequestHolder {

    private AppItemInfo request;

    public RequestHolder(AppItemInfo request) {
        this.request = request;
    }

    public AppItemInfo getRequest() {
        return request;
    }


}

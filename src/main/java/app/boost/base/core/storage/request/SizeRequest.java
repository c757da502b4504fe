/*
 * Accepts an AppItemInfo in its constructor but keeps no state and does nothing with it.
 */
package app.boost.base.core.storage.request;

import app.clean.residue.AppItemInfo;

public class SizeRequest {
    public SizeRequest(AppItemInfo info) {
    }
}

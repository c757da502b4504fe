/*
 * Accepts an AppItemInfo in its constructor but stores nothing and has no behaviour.
 */
package app.boost.base.core.storage.request;

import app.clean.residue.AppItemInfo;

public class SizeTask {
    public SizeTask(AppItemInfo info) {
    }
}

/*
 * Type whose constructor takes a CacheRecord but keeps no reference to it.
 */
package app.clean.ui;

import app.clean.model2.CacheRecord;

public class CacheRequest {

    public CacheRequest(CacheRecord request) {
    }
}

// Stand-in for the commerce ad SDK (com.eltetix.commerce), which no registry serves.
package com.eltetix.commerce.commercelib.params.base;

/** What an ad was loaded with. */
public interface ILoaderParam {
    /** The ad network's id of the ad unit. */
    String getAdId();
}

// Stand-in for the commerce ad SDK (com.eltetix.commerce), which no registry serves.
package com.eltetix.commerce.adhelper;

/** Names the records an AdInfoKeeper keeps. */
public class SimpleAdKeyProvider {
    private final String key;

    public SimpleAdKeyProvider(String key) {
        this.key = key;
    }

    public String key() {
        return key;
    }
}

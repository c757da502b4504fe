// Stand-in for the configuration SDK (com.eltetix.configurationlib), which no registry serves: its
// listener interface, as sdk.core.config.ConfigCache delivers a cached config body to it.
package com.eltetix.configurationlib;

public interface ICfgListener {

    void onResponse(String body);

    void onFail(Throwable throwable);
}

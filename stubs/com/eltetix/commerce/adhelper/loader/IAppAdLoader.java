// Stand-in for the commerce ad SDK (com.eltetix.commerce), which no registry serves.
package com.eltetix.commerce.adhelper.loader;

/** An app-side loader that shapes the requests of one ad slot (see AdLoaderRegistry). */
public interface IAppAdLoader {
}

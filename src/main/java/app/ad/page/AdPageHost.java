/*
 * Marker interface with no methods; BaseAdPage implements it.
 */
package app.ad.page;

public interface AdPageHost {
}

/*
 * Declares no methods; AdLoader.load accepts an instance as a parameter.
 */
package app.ads.data;

public interface CacheStorage {

}

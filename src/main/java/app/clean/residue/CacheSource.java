/*
 * Tags each cleanable sub-item with where it came from: the system cache scan or an app's own
 * cache.
 */
package app.clean.residue;

public enum CacheSource {
    SYS,
    APP;

    CacheSource() {
    }
}

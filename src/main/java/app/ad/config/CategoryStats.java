/*
 * Holds one file category's total size in bytes and its item count, both starting at zero.
 */
package app.ad.config;

public class CategoryStats {
    public long size;
    public long count;
}

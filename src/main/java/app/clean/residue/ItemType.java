/*
 * Separates top-level entries from sub-entries; CleanGroupBean constructs itself as ITEM.
 */
package app.clean.residue;

public enum ItemType {
    ITEM, SUB_ITEM,
}

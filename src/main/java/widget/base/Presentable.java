/*
 * Marker type with no members; presenters attach to instances of it.
 */
package widget.base;

public interface Presentable {
}

/*
 * Empty class with no fields or methods, usable only as a type or marker.
 */
package app.boost.base.core.storage.request;

public class SizeStats {

}

/*
 * Generic supplier that creates new instances on demand; ObjectPool calls it when it has nothing
 * to reuse.
 */
package app.boost.base.core.util;

public interface Factory <T> {

    T create();

}

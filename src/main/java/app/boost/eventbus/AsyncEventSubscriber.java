/*
 * Callback contract that receives an event of type T through onEventAsync.
 */
package app.boost.eventbus;

public interface AsyncEventSubscriber<T> {
    void onEventAsync(T event);
}

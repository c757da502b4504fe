/*
 * Callback contract that receives an event of type T through onEventMainThread.
 */
package app.boost.eventbus;

public interface MainThreadEventSubscriber<T> {
    void onEventMainThread(T event);
}

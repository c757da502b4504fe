package app.boost.main.module.clean.junk.event;

/**
 * Bus event: the junk clean is done and its page can go.
 */
public class CacheDoneEvent {
}

/*
 * Contract for teardown through one destroy call; RocketCardView implements it to unregister from
 * the bus.
 */
package app.boost.rocket.view;

public interface Destroyable {
    void destroy();
}

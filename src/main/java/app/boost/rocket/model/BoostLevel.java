/*
 * Type built from an integer level. Posting one reaches RocketCardView's onEventMainThread
 * handler.
 */
package app.boost.rocket.model;

public class BoostLevel {
    public BoostLevel(int boostLevel) {
    }
}

/*
 * Holds nothing; the no-argument constructor passes true as forAutoBoost.
 */
package app.boost.model;

public class BoostConfig {
    public BoostConfig() {
        this(true);
    }

    public BoostConfig(boolean forAutoBoost) {
    }
}

/*
 * Empty class with no fields or methods; it holds no settings.
 */
package app.function.ad.model;

public class AdDelayConfig {
}

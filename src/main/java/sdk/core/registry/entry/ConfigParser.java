/*
 * An empty marker interface for parsers registered against a config id in ConfigRegistry.
 */
package sdk.core.registry.entry;

public interface ConfigParser {
}

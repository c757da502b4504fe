/*
 * An empty marker interface for objects collected through ConfigRegistry.addProvider.
 */
package sdk.core.registry;

public interface ConfigProvider {

}

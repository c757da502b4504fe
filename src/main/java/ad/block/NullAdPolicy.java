/*
 * Singleton config provider with no members of its own, registered by AdBlockManager.init.
 */
package ad.block;

import sdk.core.registry.ConfigProvider;

/**
 * 空配置提供器
 */
public
final class NullAdPolicy implements ConfigProvider {

    public final static NullAdPolicy INSTANCE = new NullAdPolicy();
    private NullAdPolicy() {
    }
}

// Stand-in for the commerce ad SDK (com.eltetix.commerce), which no registry serves.
package com.eltetix.commerce.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one config object per config class. The SDK would fill them from its remote settings; the
 * stand-in has none, so each config keeps the defaults its class gives it.
 */
public final class ConfigService {
    private static final Map<Class<?>, Object> CONFIGS = new HashMap<>();

    private ConfigService() {
    }

    public static synchronized <T> T provide(Class<T> type) {
        Object config = CONFIGS.get(type);
        if (config == null) {
            try {
                config = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create config " + type.getName(), e);
            }
            CONFIGS.put(type, config);
        }
        return type.cast(config);
    }
}

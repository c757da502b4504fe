package app.config.parser;

import a.earn.network.utils.LogUtil;

/**
 * What ConfigManager registers for remote config key 3735. Which parser of this package reads that
 * key is not in the code, so the key stays unmapped: its value is logged and nothing is stored.
 */
public final class Config3735Parser implements DataParser {
    public final String TAG = "Config3735Parser";

    @Override
    public void parse(String data) {
        LogUtil.d(TAG, "no parser known for key 3735, value: " + data);
    }
}

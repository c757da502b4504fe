package app.config.parser;

import a.earn.network.utils.LogUtil;

/**
 * What ConfigManager registers for remote config key 3716. The code does not say which of its
 * parsers reads which key; the others are registered in the order of their names, and this key
 * falls to AdSwitchParser, which waits in src/pending: until it builds, the value is logged only.
 */
public final class Config3716Parser implements DataParser {
    public final String TAG = "Config3716Parser";

    @Override
    public void parse(String data) {
        LogUtil.d(TAG, "no parser known for key 3716, value: " + data);
    }
}

/*
 * Gson type token for parsing one stored JSON object into FullVideoAdInfo.
 */
package app.lottery2;

import com.alnolix.magictest.bean.FullVideoAdInfo;
import com.google.gson.reflect.TypeToken;

public final class FullVideoAdType extends TypeToken<FullVideoAdInfo> {
}

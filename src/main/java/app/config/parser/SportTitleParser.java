/*
 * Stores the first element of the "i" array, as a string, under prefs key SPORT_TITLE.
 */
package app.config.parser;

import a.earn.network.utils.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import storage.prefs.local.core.PrefsStore;

public final class SportTitleParser implements DataParser {

  public final String tag = "SportTitleParser";

  @Override
  public void parse(String s) {
    LogUtil.e(tag, "parse() called with: s = [" + s + "]");
    try {
      JSONObject jObj = new JSONObject(s);
      JSONArray jaArr = jObj.getJSONArray("i");
      // A missing "i" or an empty array throws before the write, keeping any earlier title.
      String data = jaArr.getString(0);
      PrefsStore.put("SPORT_TITLE",data);
    } catch (Exception e) {
      e.printStackTrace();
      LogUtil.d(tag, "SportTitleParser parse json error");
    }
  }
}

/*
 * Models a hot search keyword with its link, and keeps the server's keyword list as raw JSON in a
 * preference store. requestHotWords fetches the list asynchronously through the shared Volley
 * queue and stores the response body unparsed. loadCachedHotWords later reads that string and
 * parses it into HotWord objects. The "hot_word_raw_cache" key is the only link between the two,
 * so a load returns whatever the last successful response stored, or an empty list.
 */
package app.search.data;

import app.search.url.SearchUrls;
import app.control.state.PreferenceStore;
import app.launcher.runtime.LauncherModel;
import app.packages.RequestQueue;
import app.packages.log.Logger2;

import android.content.Context;

import com.alnolix.magictest.clean.application.ZBoostApplication;

import java.util.ArrayList;
import java.util.List;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotWord {
    public String keyword;
    public String url;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The source id, open mode and type setters accept a value and keep nothing, so only keyword
     * and url survive parsing.
     */
    public void setSourceId(String sourceId) { }

    public void setOpenMode(int openMode) { }

    public void setType(int type) { }

    /**
     * Method 0 is Volley's GET. The response is cached verbatim with no JSON check, so a malformed
     * body only shows up when it is loaded. On failure, the error is logged and the earlier cache
     * is left untouched.
     */
    public static void requestHotWords() {
        final Context context = ZBoostApplication.getAppContext();
        final PreferenceStore prefs = LauncherModel.getInstance().getNetworkMonitor();
        String requestUrl = SearchUrls.buildKeywordsUrl(context);
        Logger2.d("search", "hotwrod url: " + requestUrl);
        StringRequest collectionRequest = new StringRequest(0,
                requestUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String jsonArr) {
                        Logger2.d("search", "hotwrod respond: " + jsonArr);
                        prefs.put("hot_word_raw_cache", jsonArr);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger2.d("search", "request hotwrod failed.");
                    }
                });
        RequestQueue.getInstance().add(collectionRequest);
    }

    /**
     * Never returns null. It returns an empty list when nothing is cached or when the cached text
     * is not a JSON array.
     */
    public static List<HotWord> loadCachedHotWords() {
        PreferenceStore prefs = LauncherModel.getInstance().getNetworkMonitor();
        String cachedHotWordsRaw = prefs.getString(
                "hot_word_raw_cache", "");
        if (cachedHotWordsRaw.equals("")) {
            return new ArrayList<HotWord>();
        }
        try {
            JSONArray arr = new JSONArray(cachedHotWordsRaw);
            return parseHotWords(arr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<HotWord>();
    }

    /**
     * optString and optInt return defaults for missing fields instead of throwing, so a partial
     * object still yields a HotWord.
     */
    public static HotWord parseHotWord(JSONObject json) {
        final HotWord hotword = new HotWord();
        hotword.setKeyword(json.optString("keyword"));
        hotword.setSourceId(json.optString("source_id"));
        hotword.setUrl(json.optString("url"));
        hotword.setOpenMode(json.optInt("open_mode"));
        hotword.setType(json.optInt("type"));
        return hotword;
    }

    public static List<HotWord> parseHotWords(final JSONArray arr) {
        List<HotWord> hotwords = new ArrayList<HotWord>();
        // Elements that are not objects are skipped; for example, [{"keyword":"a"}, 5] gives a
        // one-element list.
        for (int i = 0; i < arr.length(); i++) {
            final JSONObject item = arr.optJSONObject(i);
            if (item != null) {
                final HotWord hotword = parseHotWord(item);
                hotwords.add(hotword);
            }
        }
        return hotwords;
    }
}

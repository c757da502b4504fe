/*
 * Parses search-engine descriptions from a JSON array into SearchEngine objects. Only the url is
 * kept; the other setters discard their values. Parsing is lenient: missing fields fall back to
 * defaults, and array elements that are not objects are skipped.
 */
package app.search.data;

import app.packages.log.Logger2;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchEngine {
    public String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setId(Long id) { }

    public void setName(String name) { }

    public void setIcon(String icon) { }

    public void setKeywordUrl(String keywordUrl) { }

    public void setDefault(boolean isDefault) { }

    public static SearchEngine parseSearchEngine(final JSONObject json) {
        SearchEngine searchEngine = new SearchEngine();
        searchEngine.setId(json.optLong("id"));
        searchEngine.setName(json.optString("name"));
        searchEngine.setIcon(json.optString("icon"));

        // The decoded url is only logged; the stored url is the raw string from the JSON, still
        // encoded. If UTF-8 were unsupported, the exception would be printed and parsing would
        // continue.
        try {
            Logger2.d("search", "url decode: " + URLDecoder.decode(json.optString("url"), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        searchEngine.setUrl(json.optString("url"));
        searchEngine.setKeywordUrl(json.optString("keyword_url"));
        searchEngine.setDefault(json.optBoolean("is_default"));
        return searchEngine;
    }

    /**
     * Array order is kept; for example, three elements where the second is a string give two
     * engines, the first and the third.
     */
    public static List<SearchEngine> parseSearchEngines(final JSONArray arr) {
        List<SearchEngine> engines = new ArrayList<SearchEngine>();
        for (int i = 0; i < arr.length(); i++) {
            final JSONObject item = arr.optJSONObject(i);
            if (item != null) {
                final SearchEngine engine = parseSearchEngine(item);
                engines.add(engine);
            }
        }
        return engines;
    }
}

package app.language;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;

import app.packages.file.FileUtils;

/**
 * Reads the pack list the language server sends: a JSON array of objects with "code" (e.g.
 * "pt_BR"), "language" (the name to show), "hash" and "url" (the pack's strings.xml).
 */
public class PackParser {

    /**
     * "zh_CN" gives {"zh", "CN"}, "en" gives {"en", ""}.
     */
    public static String[] splitLocale(String locale) {
        String[] result = new String[]{"", ""};
        if (TextUtils.isEmpty(locale)) {
            return result;
        }
        int index = locale.indexOf('_');
        if (index < 0) {
            result[0] = locale;
        } else {
            result[0] = locale.substring(0, index);
            result[1] = locale.substring(index + 1);
        }
        return result;
    }

    /**
     * The packs of the list file at listPath, keyed by code in list order. A missing or broken file
     * gives the packs read so far (none).
     */
    public static LinkedHashMap<String, LanguagePack> parsePacks(Context context, String listPath) {
        LinkedHashMap<String, LanguagePack> packs = new LinkedHashMap<>();
        if (TextUtils.isEmpty(listPath) || !FileUtils.exists(listPath)) {
            return packs;
        }
        String text = FileUtils.readText(listPath);
        if (TextUtils.isEmpty(text)) {
            return packs;
        }
        try {
            JSONArray array = new JSONArray(text);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                String code = item.optString("code");
                if (TextUtils.isEmpty(code)) {
                    continue;
                }
                LanguagePack pack = new LanguagePack();
                pack.setLanguageCode(code);
                pack.setLanguage(item.optString("language", code));
                pack.setHash(item.optString("hash"));
                pack.setUrl(item.optString("url"));
                packs.put(code, pack);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packs;
    }
}

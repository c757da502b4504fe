/*
 * Keeps a registry of language packs, chooses the active language and serves translated strings
 * for it. restoreState fills the registry from the built-in language array and then from the saved
 * package list, so downloaded entries update or add to built-in ones, and then applies the saved
 * or device language. Applying a built-in pack only changes the locale of localeResources, while a
 * downloaded pack is parsed from its XML file into the shared resources map that getString and
 * getStringArrayById read. Volley requests fetch the pack list and pack files, and their outcomes
 * are posted as events on the application event bus and passed to an optional ResultCallback.
 */
package app.language;

import a.earn.network.http.NetWorkRequest;
import app.boost.base.core.util.ResultCallback;
import app.startup2.StartupTask;
import app.language.model.LanguageBundle;
import app.language.model.LanguageFile;
import app.language.model.LanguageTag;
import app.launcher.runtime.LauncherModel;
import app.launcher.runtime.LocaleResources;
import app.packages.NetworkUtil;
import app.boost.core.feature.packages.download.DownloadRequest;
import app.packages.file.FileUtils;
import app.packages.log.Logger2;
import app.control.state.ObservableToggle;
import app.boost.toast.ToastMessage;
import app.boost.toast.ToastNotifier;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import android.content.Context;
import android.text.TextUtils;

import com.alnolix.magictest.clean.R;
import com.alnolix.magictest.clean.application.ZBoostApplication;

import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class LanguageManager extends ObservableToggle {

    private static final String TAG = "LanguageManager";

    public final Context context;

    public LocaleResources localeResources;
    public RequestQueue requestQueue;

    /**
     * Shared handler for failed list requests; it posts the failure as a LanguageBundle, and
     * requestPackageList calls it before notifying its own callback.
     */
    public ListErrorCallback errorListener;

    /**
     * Entries of the applied downloaded pack, keyed by resource entry name; replaced as a whole
     * only when a parsed file yields at least one entry, so an empty or failed parse keeps the
     * previous entries.
     */
    public final HashMap<String, StringResource> resources = new HashMap<>();

    /**
     * Keyed by locale or language code; insertion order is kept, so the list posted after a
     * refresh holds built-in packs first and newly added downloaded packs after them.
     */
    public final LinkedHashMap<String, LanguagePack> languagePacks = new LinkedHashMap();

    /**
     * Active code; restoreState applies this value when the saved language has no installed pack.
     */
    public String currentLanguage = "en_US";

    public LanguageManager(Context context) {
        this.context = context.getApplicationContext();
        this.localeResources = new LocaleResources(this.context.getResources(), this);
        this.requestQueue = ZBoostApplication.getAppConfig();
        new ListSuccessCallback();
        this.errorListener = new ListErrorCallback();
    }

    /**
     * Re-applies the active language with an event and a save, so listeners reload strings for the
     * same code.
     */
    public void refresh() {
        switchLanguage(currentLanguage);
    }

    /**
     * 返回语言资源
     */
    public LocaleResources getResources() {
        return localeResources;
    }

    /**
     * Returns the part before the first underscore, e.g. "zh_CN" gives "zh"; empty or
     * underscore-free codes come back unchanged.
     */
    public String getLanguageCode() {
        if (TextUtils.isEmpty(currentLanguage)) {
            return currentLanguage;
        }
        if (currentLanguage.contains("_")) {
            return currentLanguage.split("_")[0];
        }
        return currentLanguage;
    }

    /**
     * A code without a country gets the country of the current configuration, e.g. "en" with
     * country "US" becomes "en_US" via buildLocaleCode.
     */
    public String getLocaleWithCountry() {
        if (TextUtils.isEmpty(currentLanguage)) {
            return currentLanguage;
        }
        if (currentLanguage.contains("_")) {
            return currentLanguage;
        }
        String country = localeResources.getConfiguration().locale.getCountry();
        return buildLocaleCode(currentLanguage, country);
    }

    /**
     * 获取默认语言国家信息
     */
    public String getDefaultLocaleCode() {
        // Builds the code from the JVM default locale, e.g. language "fr" and country "FR" give
        // "fr_FR".
        Locale currentLocale = Locale.getDefault();
        return currentLocale.getLanguage().toLowerCase(Locale.US) + "_" +
                currentLocale.getCountry().toUpperCase(Locale.US);
    }

    /**
     * Lowercases the language and uppercases the country, e.g. ("EN", "us") gives "en_US"; an
     * empty country gives just "en", and an empty language throws.
     */
    public static String buildLocaleCode(String language, String country) {
        if (TextUtils.isEmpty(language)) {
            throw new IllegalArgumentException("languageCode can't not be EMPTY!");
        }
        StringBuffer buff = new StringBuffer();
        buff.append(language.toLowerCase(Locale.US));
        if (!TextUtils.isEmpty(country)) {
            buff.append("_");
            buff.append(country.toUpperCase(Locale.US));
        }
        return buff.toString();
    }

    public boolean isCurrentPackInstalled() {
        return isPackInstalled(currentLanguage);
    }

    /**
     * True only when the resolved pack (with the language-only fallback of getPack) exists and is
     * marked built in.
     */
    public final boolean isPackInstalled(String localeCode) {
        LanguagePack pack = getPack(localeCode);
        return pack != null
                && pack.isBuiltin();
    }

    public final void loadBuiltinPacks() {
        // Each array entry must split on '#' into exactly two parts; other entries are skipped,
        // and the part after '#' is both the map key and the input to PackParser.splitLocale.
        String[] languagesArr = context.getResources().getStringArray(R.array.all_supported_languages);
        for (String langInfo : languagesArr) {
            String[] langArr = langInfo.split("#");
            if (langArr.length != 2 || langArr[1] == null) {
                continue;
            }
            LanguagePack pack = new LanguagePack();
            pack.setLanguageCode(langArr[0]);
            String[] localeArr = PackParser.splitLocale(langArr[1]);
            pack.setLanguage(localeArr[0]);
            pack.setPath(localeArr[1]);
            pack.setBuiltin(true);
            languagePacks.put(langArr[1], pack);
        }
    }

    public final void loadDownloadedPacks() {
        // With no saved list file, nothing is added and the registry keeps only built-in packs.
        String originalFile = FileLocator.getPackageListFile(context);
        if (TextUtils.isEmpty(originalFile)) {
            return;
        }
        for (LanguagePack pack : PackParser.parsePacks(context, originalFile).values()) {
            String languageCode = pack.getLanguageCode();
            // Points each downloaded pack at its file location for its language code.
            pack.setPath(FileLocator.getPackPath(context, languageCode));
            LanguagePack oldPack = languagePacks.get(languageCode);
            // An existing entry is updated in place and flagged as not built in, so applyLanguage
            // will parse its file instead of only switching locale.
            if (oldPack != null) {
                oldPack.update(pack);
                oldPack.setBuiltin(false);
            } else {
                languagePacks.put(languageCode, pack);
            }
        }
    }

    @Override
    public void applyState() {

    }

    @Override
    public void onEnabled() {
        // Queues a startup task on the application's short-task executor when the toggle is
        // enabled.
        ZBoostApplication.postToShortTask(new StartupTask());
    }

    // 获取指定的语言包，找不到时按语言部分再查找
    public LanguagePack getPack(String lang) {
        LanguagePack lanPack = languagePacks.get(lang);
        // Falls back to the language part, e.g. "pt_BR" with no exact entry looks up "pt".
        if (lanPack == null && lang.contains("_")) {
            lanPack = languagePacks.get(lang.split("_")[0]);
        }
        return lanPack;
    }

    @Override
    public void restoreState() {
        // 1.记录内置的语言包
        loadBuiltinPacks();
        // 2.加载已下载的语言包
        loadDownloadedPacks();

        // 3.加载上一次保存的语言
        boolean shouldSave = false;
        String lastLanguage = LauncherModel.getInstance().getTaskManager().getSavedLanguage();
        if (TextUtils.isEmpty(lastLanguage)) {
            // No saved language: the device locale is used and marked for saving so the next start
            // finds it.
            lastLanguage = getDefaultLocaleCode();
            shouldSave = true;
        }

        // A saved or device code of "in_ID" is looked up as "id_ID" instead.
        if(lastLanguage.equals("in_ID")){
            lastLanguage = "id_ID";

        }

        // 4.判断当前的语言包是否可用
        LanguagePack pack = getPack(lastLanguage);
        // Uses the pack's installed flag here, not its built-in flag, to decide whether the saved
        // language can be applied.
        boolean isPack = pack != null ?
                pack.isInstalled()
                :
                false;
        if (isPack) {
            // 应用指定的语言包
            applyLanguage(lastLanguage, false, shouldSave);
        } else {
            // 使用兜底的语言 并将其状态设置为已应用
            applyLanguage(currentLanguage, false, true);
        }
    }

    /**
     * 切换语言
     */
    public void switchLanguage(String languageCode) {
        // User-driven switch: the change is both announced with a LanguageTag event and saved.
        applyLanguage(languageCode, true, true);
    }


    /**
     * 取得指定语言包的词条.
     */
    public final String getStringByName(String name) {
        // Returns null both when the name is missing and when it names a string array, so callers
        // need their own fallback.
        StringResource res = resources.get(name);
        if (res != null && res.type == StringResource.ResourceType.STRING) {
            if (Logger2.DEBUG) Logger2.log(TAG, "||" + currentLanguage + "||" + "资源[" + name + "] - 命中.");
            // Trims the value and turns the two characters backslash and n into a real newline.
            return res.value.trim().replace("\\n", "\n");
        } else {
            if (Logger2.DEBUG) Logger2.log(TAG, "||" + currentLanguage + "||" + "资源[" + name + "] - 未命中.");
            return null;
        }

    }

    public final String getResourceName(int resourceId) {
        return context.getResources().getResourceEntryName(resourceId);
    }

    /**
     * 应用指定的语言并且保存和发送事件
     */
    public final void applyLanguage(String code,
                               boolean shouldPost, boolean shouldSave) {
        // An empty code, or one whose pack getPack cannot resolve, leaves all state untouched and
        // posts nothing.
        if (TextUtils.isEmpty(code)) {
            return;
        }
        LanguagePack pack = getPack(code);
        if (pack != null) {
            if (pack.isBuiltin()) {// 如果是内置的语言包
                String[] localeArr = PackParser.splitLocale(code);
                localeResources.setLocale(localeArr[0], localeArr[1]);

            } else {// 如果是已下载的语言包
                String resPath = FileLocator.getResourcePath(context, code);
                // Reads the file at the same resource path that downloadLanguagePackage writes to;
                // a missing file yields an empty map.
                Map<String, StringResource> data = parseResourceFile(context, resPath);

                if (Logger2.DEBUG) {
                    Logger2.log(TAG, "======= 语言解析完毕 ======");
                    for (String key : data.keySet()) {
                        Logger2.log(TAG, key + " - " + data.get(key));
                    }
                    Logger2.log(TAG, "=========================");
                }

                if (data != null && !data.isEmpty()) {
                    resources.clear();
                    resources.putAll(data);
                    // After loading downloaded strings the platform locale is set to en_US, so
                    // entries absent from the pack come from the English resources.
                    localeResources.setLocale("en", "US");
                }

            }
            // Runs for any resolved pack, even when the downloaded file gave no entries, so the
            // code becomes current and may be saved regardless.
            updateCurrentPack(code, shouldSave);
            if (shouldPost) {
                postEvent(new LanguageTag(code));
            }
        }
    }

    /**
     * Clears the state of the previously current pack and sets state 1 on the new one;
     * currentLanguage changes only if the new code resolves to a pack.
     */
    public final void updateCurrentPack(String lang, boolean shouldSave) {
        LanguagePack old = getPack(currentLanguage);
        if (old != null) {
            old.setState(0);
        }
        LanguagePack pack = getPack(lang);
        if (pack != null) {
            currentLanguage = lang;
            pack.setState(1);
        }

        if (shouldSave) {// 保存
            // Saves the code as passed, which may differ from the key of the pack it resolved to,
            // e.g. "pt_BR" resolved through "pt".
            LauncherModel.getInstance().getTaskManager().setSavedLanguage(lang);
        }

    }

    /**
     * On success ListSuccessCallback saves the response and reloads packs; on failure the shared
     * error listener posts an event and the callback receives false.
     */
    public void requestPackageList(final ResultCallback<Void, Boolean> callback) {
        String url = LanguageUrls.getPackageListUrl(context);
        Logger2.log(TAG, "[requestPackageList] url - " + url);
        StringRequest req = new StringRequest(NetWorkRequest.resolve(url),
                new ListSuccessCallback(callback), new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        errorListener.onErrorResponse(error);
                        if (callback != null) {
                            callback.onResult(null, false);
                        }
                    }
                });
        requestQueue.add(req);
    }

    public void downloadLanguagePackage(String languageCode, String url) {
        downloadLanguagePackage(languageCode, url, null);
    }

    public void downloadLanguagePackage(String languageCode, String url,
                                        ResultCallback<Void, Boolean> callback) {
        // Without a connection a toast is shown and the callback is never invoked.
        if (!NetworkUtil.isConnected(context)) {
            ToastNotifier.show(context, ToastMessage.ZTOAST_COMMON_ERROR_IN_CONNECTION);
            return;
        }
        String destination = FileLocator.getResourcePath(context, languageCode);
        DownloadRequest req = new DownloadRequest(NetWorkRequest.resolve(url), destination,
                new PackageSuccessCallback(languageCode, callback),
                new PackageErrorCallback(languageCode, callback));
        requestQueue.add(req);
    }

    public final void postEvent(Object event) {
        ZBoostApplication.getEventBus().post(event);
    }

    public static String unescapeQuotes(String text) {
        // Replaces every escaped single quote (backslash then quote) with a plain quote, as found
        // in Android string resources.
        return text.replaceAll("\\\\'", "'");
    }

    /**
     * Parses string and string-array elements into a map keyed by the name attribute; a later
     * entry with the same name replaces an earlier one.
     */
    public static Map<String, StringResource> parseResourceFile(Context context, String filePath) {
        Map<String, StringResource> data = new HashMap();
        String str_filePath = filePath;


        // A missing path or file yields an empty map rather than an exception.
        if (TextUtils.isEmpty(str_filePath) || !FileUtils.exists(str_filePath)) {
            return data;
        }

        FileReader r = null;
        try {
            r = new FileReader(str_filePath);
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            String name;
            String ename;
            StringResource res;
            int etype = parser.getEventType();
            parser.setInput(r);
            while (etype != XmlPullParser.END_DOCUMENT) {
                switch (etype) {
                    case XmlPullParser.START_TAG:
                        name = parser.getName();
                        if ("string-array".equals(name)) {
                            parseStringArray(data, parser);
                        } else if ("string".equals(name)) {
                            ename = parser.getAttributeValue(null, "name");
                            res = new StringResource();
                            res.type = StringResource.ResourceType.STRING;
                            res.value = parser.nextText();
                            res.value = unescapeQuotes(res.value);
                            if (Logger2.DEBUG) Logger2.log(TAG, "解析" + ename + "-" + res.value);
                            // Empty string values are dropped, so lookups for them return null.
                            if (!TextUtils.isEmpty(res.value)) {
                                data.put(ename, res);
                            }
                        }
                        break;
                }
                etype = parser.next();
            }
        } catch (Exception e) {
            if (Logger2.DEBUG) {
                Logger2.log(TAG, "解析出错: " + e.toString());
                for (StackTraceElement ste : e.getStackTrace()) {
                    Logger2.log(TAG, ste.toString());
                }
            }
        } finally {
            if (r != null) {
                try {
                    r.close();
                } catch (IOException ignored) {
                }
            }
        }
        return data;
    }

    /**
     * Expects the parser to sit on the string-array start tag; it collects each item's text and
     * stores the array when the matching end tag is reached.
     */
    public static void parseStringArray(Map<String, StringResource> res, XmlPullParser parser)
            throws XmlPullParserException, IOException {
        int eventType = parser.getEventType();
        String name;
        String ename = null;
        StringResource arrayRes = null;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    name = parser.getName();
                    if ("string-array".equals(name)) {
                        ename = parser.getAttributeValue(null, "name");
                        arrayRes = new StringResource();
                        arrayRes.type = StringResource.ResourceType.STRING_ARRAY;
                    } else if ("item".equals(name)) {
                        // Items seen before a string-array start tag are ignored.
                        if (arrayRes != null) {
                            arrayRes.addValue(parser.nextText());
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    name = parser.getName();
                    if ("string-array".equals(name)) {
                        if (ename != null && arrayRes != null) {
                            res.put(ename, arrayRes);
                        }
                        // Returns with the parser on the end tag, so the caller's next() continues
                        // after the array.
                        return;
                    }
                    break;
            }
            eventType = parser.next();
        }
    }

    public String getString(int resId) {
        String resName = getResourceName(resId);
        return getStringByName(resName);
    }

    /**
     * Returns null for a missing name, a plain string entry, or an array with no items.
     */
    public final String[] getStringArray2(String resName) {
        StringResource res = resources.get(resName);
        String[] s = null;
        if (res != null && res.type == StringResource.ResourceType.STRING_ARRAY) {
            s = res.getValues();
        }

        return s;
    }

    public String[] getStringArrayById(int resId) {
        String resName = getResourceName(resId);
        return getStringArray2(resName);
    }

    public class ListSuccessCallback implements Response.Listener<String> {

        public ResultCallback<Void, Boolean> callback;

        public ListSuccessCallback() {
        }

        public ListSuccessCallback(ResultCallback<Void, Boolean> callback) {
            super();
            this.callback = callback;
        }

        @Override
        public void onResponse(String response) {
            // Records when the list was last fetched successfully.
            LauncherModel.getInstance().getNetworkMonitor()
                    .putLong("key_language_update_check_time", System.currentTimeMillis());
            Logger2.log(TAG, "[requestlangPackages] - " + response);
            // The response is saved first because loadDownloadedPacks rereads the package list
            // from the saved file.
            FileLocator.saveData(context, response);
            loadDownloadedPacks();
            // Posts status 200 with a snapshot of every pack in the registry, built-in ones
            // included.
            postEvent(new LanguageBundle(200, new ArrayList<LanguagePack>(languagePacks.values())));

            if (this.callback != null) {
                this.callback.onResult(null, true);
            }
        }
    }

    public class ListErrorCallback implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            int code = -1;
            String message = null;
            NetworkResponse detail;
            // Without a network response the event carries code -1 and a null message.
            if (error != null && (detail = error.networkResponse) != null) {
                code = detail.statusCode;
                message = error.getMessage();
            }

            postEvent(new LanguageBundle(code, message));
        }
    }

    public class PackageSuccessCallback implements Response.Listener<String> {

        public String languageCode;
        public ResultCallback<Void, Boolean> callback;

        public PackageSuccessCallback(String languageCode, ResultCallback<Void, Boolean> callback) {
            this.languageCode = languageCode;
            this.callback = callback;
        }

        @Override
        public void onResponse(String path) {
            Logger2.log(TAG, "[downloadLanguagePackage] path - " + path);
            // An empty path ends here with no event and no callback.
            if (!TextUtils.isEmpty(path)) {
                LanguagePack pack = languagePacks.get(languageCode);
                // Only packs already in the registry are flagged installed and get their hash
                // written.
                if (pack != null) {
                    pack.setInstalled(true);
                    // the hash of the pack in place, which LanguageUpdateChecker compares with the listed one
                    FileUtils.writeText(FileLocator.getHashFile(context, languageCode), pack.getHash(), false);
                }
                postEvent(new LanguageFile(200, languageCode, path));
                if (this.callback != null) {
                    this.callback.onResult(null, true);
                }
            }
        }
    }

    public class PackageErrorCallback implements Response.ErrorListener {

        public String languageCode;
        public ResultCallback<Void, Boolean> callback;

        public PackageErrorCallback(String languageCode, ResultCallback<Void, Boolean> callback) {
            this.languageCode = languageCode;
            this.callback = callback;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Same status mapping as ListErrorCallback: -1 and null message when the error has no
            // network response.
            int code = -1;
            String message = null;
            NetworkResponse detail;
            if (error != null && (detail = error.networkResponse) != null) {
                code = detail.statusCode;
                message = error.getMessage();
            }

            // Reports the failure with an empty path for the language code.
            postEvent(new LanguageFile(code, message, languageCode, ""));
            if (this.callback != null) {
                this.callback.onResult(null, false);
            }
        }
    }
}

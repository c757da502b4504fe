/*
 * Builds and drives a search panel: a text box, a search button and a grid that shows either
 * rotating batches of five hot words plus a refresh cell, or up to six live suggestions fetched as
 * the user types. createView must run first, since it creates every view field, fills hotWords and
 * seeds engineList. The click, key and editor handlers all search through performSearch with the
 * URL of engineList's first entry. hotWords is one list shared in place with HotWordAdapter, so
 * loadNextBatch and the suggestion callbacks clear and refill it and then notify the adapter
 * instead of replacing it.
 */
package app.boost.rocket.view;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.anim.scene.BezierInterpolator;
import app.floatwindow.manager.FloatWindowManager;
import app.control.state.PreferenceStore;
import app.packages.NetworkUtil;
import app.packages.RequestQueue;
import app.packages.AppUtils2;
import app.packages.log.Logger2;
import app.search.data.HotWord;
import app.search.data.SearchEngine;
import app.search.url.SearchUrls;
import app.boost.rocket.model.BoostStats;
import app.launcher.runtime.LauncherModel;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnolix.magictest.clean.R;
import com.alnolix.magictest.clean.application.ZBoostApplication;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class HotWordView implements View.OnClickListener, Destroyable {

    /**
     * Fallback keywords, used by createPresetItems when fewer than three cached hot words are
     * available.
     */
    public static final String[] PRESET_KEYWORDS = new String[] {"mesothelioma", "culinary art school", "school online", "dui lawyer phoenix",
        "online mba degrees", "annuity buyout", "online MBA", "mesothelioma lawyer", "psychology online", "car donations",
        "college online", "pogo com free games", "viagra", "donate vehicles", "lawyer dui", "ecommerce web hosts", "online mbas",
        "tax relief help", "auto accident claims", "vehicle donations", "irs tax attorneys", "car insurance policy",
        "car auto insurance", "refinancing mortgage", "irs lawyer", "auto home insurance", "online stock trades"};
    public Context context;
    /**
     * The list the grid adapter holds; it is cleared and refilled in place, never reassigned. In
     * hot word mode its last entry is the refresh sentinel.
     */
    public List<HotWord> hotWords = new ArrayList<HotWord>();
    /**
     * Full pool that loadNextBatch pages through five at a time; createView replaces it with the
     * cache or the presets.
     */
    public List<HotWord> allHotWords = new ArrayList<HotWord>();
    /**
     * Holds one engine at a time: a default entry added in createView, replaced by the first
     * fetched engine if the request returns any. Every search uses element 0.
     */
    public List<SearchEngine> engineList = new ArrayList<SearchEngine>();
    /**
     * Scratch list that parseSuggestions fills before its items are copied into hotWords.
     */
    public List<HotWord> suggestionWords = new ArrayList<HotWord>();
    public GridView hotWordGrid;
    public LayoutInflater inflater;
    public RelativeLayout searchButton;
    public EditText searchInput;
    public RelativeLayout resultContainer;
    public HotWordAdapter adapter;
    /**
     * Number of the next batch of five, saved in the preference store after each batch.
     */
    public int batchIndex = 0;
    public PreferenceStore prefs;
    /**
     * Read only inside createView, so it must be set before that call to have any effect.
     */
    public boolean textWatcherEnabled = true;

    public HotWordView(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        prefs = LauncherModel.getInstance().getNetworkMonitor();
        // Resumes the rotation where the last instance stopped, or starts at 0 when nothing was
        // saved.
        batchIndex = prefs.getInt("hot_word_batch_index", 0);
    }

    @Override
    public void onClick(View v) {
        // The search button is the only view this listener is registered on, in createView.
        if (v.getId() == R.id.zboost_hot_word_search_button) {
            Logger2.log("kvan","\u624b\u52a8\u641c\u7d22\u7edf\u8ba1");
            performSearch(searchInput.getText().toString(), engineList.get(0).getUrl());
        }

    }

    @Override
    public void destroy() {

    }

    /**
     * Wraps each preset string in a HotWord with only its keyword set.
     */
    public final List<HotWord> createPresetItems() {
        List<HotWord> items = new ArrayList<HotWord>();
        for (String word : PRESET_KEYWORDS) {
            HotWord item = new HotWord();
            item.setKeyword(word);
            items.add(item);
        }
        return items;
    }

    public final void hideKeyboard() {
        // Only asks the input method to hide the keyboard when the box has focus.
        if (searchInput.isFocused()) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        }
    }

    /**
     * Must be called before any handler fires, because the handlers read searchInput, adapter and
     * engineList.get(0), which are all set up here.
     */
    public View createView() {
        View hotWordView = inflater.inflate(R.layout.zboost_hot_word_item, null);
        resultContainer = (RelativeLayout) hotWordView.findViewById(R.id.zboost_hot_word_result_container);
        hotWordGrid = (GridView) hotWordView.findViewById(R.id.zboost_hot_word_grid);
        adapter = new HotWordAdapter(context, hotWords);
        hotWordGrid.setAdapter(adapter);
        searchButton = (RelativeLayout) hotWordView.findViewById(R.id.zboost_hot_word_search_button);
        searchButton.setOnClickListener(this);
        searchInput = (EditText) hotWordView.findViewById(R.id.zboost_hot_word_input_edit);
        searchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is not consumed, so normal back handling still runs after the BoostStats
                // event is posted.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    Logger2.log("kvan","Keycode enter back");
                    ZBoostApplication.postEvent(new BoostStats());
                }

                // Returning true consumes Enter, so the EditText's own key handling does not also
                // run.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    Logger2.log("kvan","Keycode enter");
                    Logger2.log("kvan","\u624b\u52a8\u641c\u7d22\u7edf\u8ba1");
                    performSearch(searchInput.getText().toString(), engineList.get(0).getUrl());
                    return true;
                }
                return false;
            }
        });
        if (textWatcherEnabled) {
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    Logger2.log("kvan","before text change");
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Logger2.log("kvan","text change" + s);
                    // Clearing the box cancels any pending suggestion request by its tag and
                    // restores a hot word batch. Because loadNextBatch advances batchIndex, this
                    // shows the batch after the one seen before typing.
                    if (s.toString().equals("")) {
                        RequestQueue.getInstance().cancelAll("get_suggestion_word");
                        loadNextBatch(hotWords);
                        adapter.notifyDataSetChanged();
                    } else {
                        // Each change starts a new request, and fetchSuggestions cancels the
                        // previous one first.
                        fetchSuggestions(s.toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    Logger2.log("kvan","after text change");
                }
            };
            searchInput.addTextChangedListener(textWatcher);
        }

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Handles the input method's Go action, which is separate from the hardware Enter
                // key handled in onKey.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    Logger2.log("kvan","Keycode go");
                    Logger2.log("kvan","\u624b\u52a8\u641c\u7d22\u7edf\u8ba1");
                    performSearch(searchInput.getText().toString(), engineList.get(0).getUrl());
                    handled = true;
                }
                return handled;
            }
        });

        hotWordGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The refresh cell is the sentinel appended by loadNextBatch; tapping it pages to
                // the next five words.
                if (hotWords.get(position).getUrl() != null &&  hotWords.get(position).getUrl().equals("next_batch")) {
                    loadNextBatch(hotWords);
                    adapter.notifyDataSetChanged();
                    Logger2.log("kvan","\u6362\u70ed\u8bcd\u7edf\u8ba1");
                } else {
                    Logger2.log("kvan", "hot word click " + hotWords.get(position).getKeyword());
                    // Hot word batches always end with the sentinel, which has a URL, while
                    // suggestion lists end with a parsed item. So the last item's URL tells which
                    // mode the grid is in for the statistics log.
                    if (hotWords.get(hotWords.size() - 1).getUrl() != null) {
                        Logger2.log("kvan","\u70ed\u8bcd\u70b9\u51fb\u7edf\u8ba1");
                    } else {
                        Logger2.log("kvan","\u8054\u60f3\u641c\u7d22\u7edf\u8ba1");
                    }

                    performSearch(hotWords.get(position).getKeyword(), engineList.get(0).getUrl());
                }
            }
        });

        allHotWords = HotWord.loadCachedHotWords();
        // Fewer than three cached words falls back to the presets. Both branches then show the
        // batch at the saved batchIndex.
        if (allHotWords.size() < 3) {
            allHotWords = createPresetItems();
            loadNextBatch(hotWords);
            adapter.notifyDataSetChanged();
        } else {
            loadNextBatch(hotWords);
            adapter.notifyDataSetChanged();
        }

        String engineURL = SearchUrls.buildEnginesUrl(context);
        // The default engine is added before the request, so engineList.get(0) works even if the
        // fetch fails or has not returned yet.
        SearchEngine defaultEngine = new SearchEngine();
        defaultEngine.setUrl("https://www.google.com/search?q=");
        defaultEngine.setId((long) -1);
        engineList.add(defaultEngine);

        NetworkUtil.requestEngines(engineURL, new NetworkUtil.EngineCallback() {
            @Override
            public void onResponse(JSONArray jsonArray) {
                Logger2.logWarn("kvan", "engine url onResponse: " + jsonArray.toString());
                List<SearchEngine> engines = SearchEngine.parseSearchEngines(jsonArray);
                // An empty result keeps the current entry.
                if (engines.size() != 0) {
                    engineList.clear();
                    engineList.add(engines.get(0));
                }
            }

            @Override
            public void onErrorResponse(String error) {
                Logger2.logWarn("kvan", "onErrorResponse: " + error);
            }
        });

        showResultContainer();
        Logger2.log("kvan","\u70ed\u8bcd\u641c\u7d22\u5c55\u73b0\u51fb\u7edf\u8ba1");
        return hotWordView;
    }

    public final void showResultContainer() {
        AlphaAnimation alpha = new AlphaAnimation(0, 1);
        // Fades in over 1.2 seconds; fillAfter keeps the container fully opaque afterwards.
        alpha.setDuration(1200);
        alpha.setFillAfter(true);
        resultContainer.setVisibility(View.VISIBLE);
        resultContainer.startAnimation(alpha);
    }

    /**
     * Fills list with five words starting at 5 * batchIndex, wrapping to the start when the slice
     * runs off the end. It then appends the refresh sentinel and saves the advanced index. With 12
     * words and batchIndex 2, progress 10 takes items 10 and 11, get(12) throws, and the catch
     * adds items 0, 1 and 2. batchIndex becomes 3, so the next call sees 15 >= 12 and restarts at
     * 0.
     */
    public final void loadNextBatch(List<HotWord> list) {
        // A null argument gets a fresh local list, so the caller never sees what is added.
        if (list == null) list = new ArrayList<HotWord>();
        list.clear();
        int progress = 5 * batchIndex;

        // An index whose start lies past the end of the pool resets to the first batch.
        if (progress >= allHotWords.size()) {
            batchIndex = 0;
            progress = 0;
        }
        try {
            for (int i = progress; i < progress + 5; i++) {
                list.add(allHotWords.get(i));
            }
        } catch (IndexOutOfBoundsException e) {
            // the batch ran past the end: fill the rest from the start of the list
            int i = 0;
            // With a pool of three or four words this loop re-adds words already taken, so a batch
            // can repeat entries. It needs a non-empty pool, and createView guarantees at least
            // three words.
            while (list.size() < 5) {
                list.add(allHotWords.get(i));
                i++;
            }
        }

        HotWord change = new HotWord();
        change.setKeyword(context.getString(R.string.zboost_hot_word_change));
        // The "next_batch" URL marks this entry as the refresh cell for both the click handler and
        // the adapter.
        change.setUrl("next_batch");
        list.add(change);
        batchIndex++;
        // Saved on every call, so a new instance resumes from the following batch.
        prefs.putInt("hot_word_batch_index", batchIndex);
    }

    /**
     * An empty keyword only hides the keyboard. Otherwise the keyword is URL-encoded and appended to
     * the engine URL.
     */
    public final void performSearch(String keyword, String url) {
        hideKeyboard();
        if (!keyword.equals("")) {
            FloatWindowManager.dismissGuide(context);
            String query = keyword;
            try {
                query = URLEncoder.encode(keyword, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            AppUtils2.openUri(context, url + query);
        }
    }

    public final void fetchSuggestions(String word){
        // Cancelling by tag stops an older, slower response from overwriting newer suggestions.
        RequestQueue.getInstance().cancelAll("get_suggestion_word");
        Logger2.logDebug("kvan", URLEncoder.encode(word));

        try {
            word = URLEncoder.encode(word, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The body of the response is read as XML by parseSuggestions.
        String originalUrl = "http://google.com/complete/search?q=" + word + "&output=toolbar";
        // Method 0 is GET in Volley.
        Request<String> request = new StringRequest(0, originalUrl,
                new Response.Listener<String>(){

                    @Override
                    public void onResponse(String response) {
                        Logger2.log("kvan","suggestion word respond: " + response);
                        // hotWords is replaced only on a successful parse. It then holds up to six
                        // suggestions and no refresh cell.
                        if (parseSuggestions(response, suggestionWords)){
                            hotWords.clear();
                            for (int i = 0; i < suggestionWords.size(); i++) {
                                hotWords.add(suggestionWords.get(i));
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                },
                new Response.ErrorListener(){
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger2.log("kvan","get suggestion word failed.");
                        // A failed request leaves the grid empty until the text changes again.
                        hotWords.clear();
                        adapter.notifyDataSetChanged();
                    }
                });

        request.setShouldCache(false);
        request.setTag("get_suggestion_word");
        Logger2.log("kvan","get suggestion word");
        // Sets a 400 ms timeout, one retry and a backoff multiplier of 1, so a slow reply is
        // dropped quickly.
        request.setRetryPolicy(new DefaultRetryPolicy(400, 1, 1));
        RequestQueue.getInstance().add(request);
    }

    /**
     * Walks the pull-parser events, taking the data attribute of each suggestion start tag, and
     * stops after six. It returns true whenever the document is read without an XML or I/O
     * exception, even if it held no suggestions. On failure it returns false, and the list may
     * still hold the items read before the error.
     */
    public final boolean parseSuggestions(String response, List<HotWord> list) {
        if (list == null) list = new ArrayList<HotWord>();
        list.clear();
        try{
            XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser xmlPullParser = xmlPullParserFactory.newPullParser();
            xmlPullParser.setInput(new ByteArrayInputStream(response.getBytes("UTF-8")), null);

            int eventType = xmlPullParser.getEventType();
            int wordIndex = 0;
            while (eventType != XmlPullParser.END_DOCUMENT && wordIndex < 6) {
                String nodeName = xmlPullParser.getName();
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                    case XmlPullParser.START_TAG:
                        if (nodeName.equals("suggestion")) {
                            Logger2.log("kvan","sugg w: " + xmlPullParser.getAttributeValue(null, "data"));
                            HotWord item = new HotWord();
                            item.setKeyword(xmlPullParser.getAttributeValue(null, "data"));
                            list.add(item);
                            wordIndex++;
                        }
                }
                eventType = xmlPullParser.next();
            }
            return true;

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public class HotWordAdapter extends BaseAdapter {

        public LayoutInflater inflater;
        public List<HotWord> items;
        public Context context;
        /**
         * Counts views created over the adapter's whole life and is never reset, so only the first
         * six getView calls get the extra start-up delay.
         */
        public int animationCount = 0;

        public HotWordAdapter(Context context, List<HotWord> list) {
            inflater = LayoutInflater.from(context);
            items = list;
            this.context = context;
        }

        /**
         * Slides each cell up from one parent height below its place while fading it in, both over
         * 600 ms; fillAfter keeps the end state.
         */
        public final AnimationSet createItemAnimation() {
            AnimationSet animationSet = new AnimationSet(context, null);
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_PARENT, 0);
            translateAnimation.setDuration(600);
            AlphaAnimation alpha = new AlphaAnimation(0, 1);
            alpha.setDuration(600);
            animationSet.addAnimation(translateAnimation);
            animationSet.addAnimation(alpha);
            animationSet.setInterpolator(new BezierInterpolator(0.00f, 1.00f, 0.00f, 1.00f));
            animationSet.setFillAfter(true);

            return animationSet;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        /**
         * getItem and getItemId return placeholders; the click handler reads hotWords directly
         * instead.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new view is inflated on every call and convertView is ignored, so every call also
            // schedules a fresh animation.
            final View itemView = inflater.inflate(R.layout.zboost_hot_word_grid_item, parent, false);
            ((TextView) itemView.findViewById(R.id.zboost_hot_word_item_label)).setText(items.get(position).getKeyword());
            ImageView img = (ImageView) itemView.findViewById(R.id.zboost_hot_word_item_image);
            // items and the outer hotWords are the same list, so both reads refer to the same
            // entry.
            if (hotWords.get(position).getUrl() != null && items.get(position).getUrl().equals("next_batch")) {
                img.setImageResource(R.drawable.zboost_hot_words_refresh);
            } else {
                // The first two ordinary cells get one tint and the rest get another.
                if (position < 2) {
                    img.setColorFilter(Color.parseColor("#f16363"));
                } else {
                    img.setColorFilter(Color.parseColor("#eba85d"));
                }


            }
            final AnimationSet animationSet = createItemAnimation();
            Runnable runnable = new Runnable() {
            @Override
                    public void run() {
                    itemView.startAnimation(animationSet);
                    itemView.setVisibility(View.VISIBLE);
                }
            };
            // Integer division staggers cells in pairs: positions 0 and 1 start at 0 ms, 2 and 3
            // at 160 ms, and 4 and 5 at 320 ms. The first six views the adapter creates also get
            // 1500 ms added, so position 4 would wait 1820 ms.
            long delay = position / 2 * 160;
            if (animationCount < 6) {
                delay += 1500;
                animationCount ++;
            }
            ZBoostApplication.postToMainThreadDelayed(runnable, delay);
            // Stays hidden until the delayed runnable makes it visible and starts its animation.
            itemView.setVisibility(View.INVISIBLE);

            return itemView;
        }

    }

}

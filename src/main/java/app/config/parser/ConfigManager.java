/*
 * Fetches a remote JSON config and hands each registered numeric key's value to the parsers
 * registered for that key. The constructor first fills the key-to-parser map, then passes the
 * sorted key array and one FetchCallback to a ConfigFetcher. onResponse clears the shared retry
 * state and dispatches values. onFailure sets the error flag for network exceptions or raises the
 * retry count. onSuccess reposts a fetch only while that error flag is set. getInstance creates
 * one lazily built instance, and fetchConfig starts a fetch whose outcome arrives only through
 * these callbacks.
 */
package app.config.parser;

import app.common.util.ConfigHolder;
import app.daemon.AbstractDaemonApplication;
import app.daemon.config.ConfigAction;
import app.daemon.config.ConfigFetcher;
import app.daemon.config.FetchCallback;
import app.daemon.util.MainHandler;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.SparseArray;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONObject;

public class ConfigManager {

    /**
     * Assigned only by getInstance; the constructor does not set it.
     */
    public static ConfigManager instance;
    public ConfigFetcher remoteConfig;

    /**
     * Shared by all three callbacks: onFailure writes the error flag and retry count, onResponse
     * resets both, and onSuccess reads the flag.
     */
    public ConfigFetchStore retryState = ConfigHolder.create(ConfigFetchStore.class);
    /**
     * Maps a config key to its parsers in registration order; a key registered twice keeps every
     * parser in one list.
     */
    public SparseArray<List<DataParser>> parsers = new SparseArray<>();

    public ConfigManager() {
        // Must run before the key array is built, or ConfigAction would receive no keys.
        registerParsers();
        // SparseArray keeps keys ascending, so res runs from 3695 at index 0 to 3858 at index 17,
        // one slot per distinct key.
        int res[] = new int[parsers.size()];
        for (int i = 0; i < parsers.size(); i++) {
            res[i] = parsers.keyAt(i);
        }
        remoteConfig = new ConfigFetcher(
                AbstractDaemonApplication.getInstance(),
                new ConfigAction(
                        "APP_REMOTE_CONFIG",
                        res,
                        new FetchCallback() {
                            // Returns -1 for the four network exception types. For any other
                            // exception it returns the new retry count: a stored count of 2
                            // becomes 3 and 3 is returned.
                            @Override
                            public int onFailure(int max, Exception e) {
                                // network should be error.
                                if (e instanceof SocketTimeoutException
                                        || e instanceof ConnectException
                                        || e instanceof SSLHandshakeException
                                        || e instanceof UnknownHostException) {
                                    // Leaves the flag set so a later onSuccess reposts the fetch.
                                    retryState.setLastCheckError(true);
                                    // no need retry
                                    return -1;
                                }
                                // Defaults to 0 when no count is stored yet.
                                int retryTimes = retryState.getRetryTimes(0);
                                retryState.setRetryTimes(++retryTimes);
                                return retryTimes;
                            }

                            @Override
                            public void onSuccess() {
                                // Without the error flag nothing is rescheduled.
                                if (!retryState.isLastCheckError()) {
                                    return;
                                }

                                // Waits 2000 ms on the main handler, then calls fetchConfig on
                                // this instance.
                                MainHandler.getInstance()
                                        .postDelayed(() -> {
                                            fetchConfig();
                                        }, 2000);

                            }

                            @Override
                            public void onResponse(int code, String response) {
                                // Any response, whatever its code, counts as recovery and clears
                                // both values.
                                retryState.setLastCheckError(false);
                                retryState.setRetryTimes(0);
                                // parse the data
                                try {
                                    // A response that is not a JSON object throws here, so no
                                    // parser runs.
                                    JSONObject jObj = new JSONObject(response);
                                    // Walks the registered keys, so response keys without a parser
                                    // are ignored.
                                    for (int i = 0; i < parsers.size(); i++) {
                                        // Keys are looked up as decimal strings, for example
                                        // "3695". A missing key yields "" and is skipped.
                                        String s =
                                                jObj.optString(String.valueOf(parsers.keyAt(i)), "");
                                        if (!TextUtils.isEmpty(s)) {
                                            // The local list shadows the field, hence the
                                            // qualified ConfigManager.this access.
                                            List<DataParser> parsers = ConfigManager.this.parsers
                                                    .valueAt(i);
                                            for (DataParser parser : parsers) {
                                                parser.parse(s);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    // An exception escaping the loop skips every remaining key; it
                                    // is only printed.
                                    e.printStackTrace();
                                }
                            }
                        }
                )
        );
    }

    /**
     * Synchronized so concurrent first calls build a single instance.
     */
    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    // remote config keys and the parsers for their values; where the code named a parser by its key
    // alone, the parsers nothing registered take those keys in the order of their names
    public final void registerParsers() {
        // registerParser appends, so repeating a key here would run several parsers for it in this
        // order.
        registerParser(3695, new AdPluginSwitchParser());
        registerParser(3709, new ScratchCardParser());
        registerParser(3716, new AdSwitchParser());
        registerParser(3717, new TurntableProbabilityParser());
        registerParser(3719, new WinInfoParser());
        registerParser(3733, new AppConfigParser());
        registerParser(3734, new BackRedPackageParser());
        registerParser(3735, new EnterFunctionTipParser());
        registerParser(3747, new FunctionBackParser());
        registerParser(3755, new IdiomAidParser());
        registerParser(3757, new LotteryPhoneWinInfoParser());
        registerParser(3761, new IdiomDataParser());
        registerParser(3768, new SportTitleParser());
        registerParser(3776, new LotteryPhoneParser());
        registerParser(3781, new UninstallSwitchParser());
        registerParser(3783, new ProbabilityParser());
        registerParser(3849, new SpeedAdParser());
        registerParser(3858, new ScratchCardSwitchParser());
    }

    @SuppressLint("CheckResult")
    public void fetchConfig() {
        // Only schedules the fetch; parsing happens later in onResponse.
        remoteConfig.scheduleFetch();
    }

    public final void registerParser(int key, DataParser parser) {
        // An absent key returns null, which creates and stores a new list before the parser is
        // added.
        List<DataParser> parsers = this.parsers.get(key);
        if (parsers == null) {
            parsers = new ArrayList<>();
            this.parsers.put(key, parsers);
        }
        parsers.add(parser);
    }

}

package app.daemon.config;

import a.earn.network.http.NetWorkRequest;
import app.common.util.ApiUrls;
import app.crypto.AesCipher;
import app.packages.NetworkUtil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Base64;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the remote config service for the keys of a ConfigAction:
 * {@code GET <CONFIG_URL>?action=..&keys=k1,k2,..}. The answer is Base64 text of the JSON
 * encrypted with app.crypto.AesCipher (the form sdk.core.config.ConfigCache keeps); it is decoded
 * and decrypted here and handed to the callback's onResponse. Fetches run on one background
 * thread. A failure goes to onFailure, and a retry follows after RETRY_DELAY while the number it
 * returns is at most MAX_RETRY. Once fetching has been scheduled, onSuccess is called whenever the
 * network connects again.
 */
public class ConfigFetcher {

    /**
     * The config service on the app's backend host (a placeholder). When the system property
     * NetWorkRequest.SERVER_PROPERTY names a server, NetWorkRequest.resolve sends it there.
     */
    public static final String CONFIG_URL = ApiUrls.apiHost + "/api/config";

    public static final int MAX_RETRY = 3;

    public static final long RETRY_DELAY = 30 * 1000L;

    private static final ScheduledExecutorService EXECUTOR =
            Executors.newSingleThreadScheduledExecutor(r -> {
                Thread t = new Thread(r, "config-fetch");
                t.setDaemon(true);
                return t;
            });

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    public final Context context;
    public final ConfigAction action;
    private BroadcastReceiver networkReceiver;

    public ConfigFetcher(Context context, ConfigAction action) {
        this.context = context;
        this.action = action;
    }

    public void scheduleFetch() {
        watchNetwork();
        EXECUTOR.execute(this::fetch);
    }

    private void fetch() {
        int code;
        String body;
        try {
            Request request = new Request.Builder().url(url()).get().build();
            try (Response response = CLIENT.newCall(request).execute()) {
                code = response.code();
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("config request failed: HTTP " + code);
                }
                body = decode(response.body().string());
            }
        } catch (Exception e) {
            int retry = action.callback.onFailure(MAX_RETRY, e);
            if (retry >= 0 && retry <= MAX_RETRY) {
                EXECUTOR.schedule(this::fetch, RETRY_DELAY, TimeUnit.MILLISECONDS);
            }
            return;
        }
        action.callback.onResponse(code, body);
    }

    private String url() {
        StringBuilder keys = new StringBuilder();
        for (int key : action.keys) {
            if (keys.length() > 0) {
                keys.append(',');
            }
            keys.append(key);
        }
        return HttpUrl.get(NetWorkRequest.resolve(CONFIG_URL)).newBuilder()
                .addQueryParameter("action", action.action)
                .addQueryParameter("keys", keys.toString())
                .build()
                .toString();
    }

    private static String decode(String answer) throws IOException {
        String text = AesCipher.decrypt(Base64.decode(answer.getBytes(), Base64.DEFAULT));
        if (text == null) {
            throw new IOException("config answer does not decrypt");
        }
        return text.trim();
    }

    private synchronized void watchNetwork() {
        if (networkReceiver != null) {
            return;
        }
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The sticky broadcast delivered at registration is the current state, not a change.
                if (isInitialStickyBroadcast() || !NetworkUtil.isConnected(context)) {
                    return;
                }
                action.callback.onSuccess();
            }
        };
        context.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}

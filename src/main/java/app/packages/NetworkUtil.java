package app.packages;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Network state checks, and the search-engine list request of the search overlay.
 */
public class NetworkUtil {

    public interface EngineCallback {
        void onResponse(JSONArray engines);

        void onErrorResponse(String error);
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isConnected(context);
    }

    public static boolean isWifiEnabled(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return manager != null && manager.isWifiEnabled();
    }

    /**
     * GETs the url on a background thread and expects a JSON array. The callback runs on the main
     * thread: onResponse with the array, or onErrorResponse with the failure.
     */
    public static void requestEngines(final String url, final EngineCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread("engine-request") {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    try {
                        int code = connection.getResponseCode();
                        if (code != HttpURLConnection.HTTP_OK) {
                            throw new IOException("HTTP " + code);
                        }
                        InputStream input = connection.getInputStream();
                        ByteArrayOutputStream body = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        int read;
                        while ((read = input.read(buffer)) != -1) {
                            body.write(buffer, 0, read);
                        }
                        input.close();
                        final JSONArray engines = new JSONArray(body.toString("UTF-8"));
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(engines);
                            }
                        });
                    } finally {
                        connection.disconnect();
                    }
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onErrorResponse(String.valueOf(e));
                        }
                    });
                }
            }
        }.start();
    }
}

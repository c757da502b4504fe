package app.wifi;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import app.util.async.ZAsyncTask;

import com.alnolix.magictest.clean.application.ZBoostApplication;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * AsyncTask that probes network connectivity by sending HTTP requests
 * to connectivity-check URLs and categorizing the result.
 *
 * <p>Connectivity result codes:</p>
 * <ul>
 *   <li>1 – Internet accessible (HTTP 204, or HTTP 200 with empty body)</li>
 *   <li>2 – Connected but unexpected response (e.g. captive portal)</li>
 *   <li>3 – No connectivity (IOException)</li>
 * </ul>
 */
public class NetworkProbeTask extends ZAsyncTask<Integer, Integer, Integer> {

    /**
     * May be null; onPostExecute then drops the result.
     */
    private ProbeCallback callback;

    public interface ProbeCallback {
        /**
         * @param result 1 = fully connected, 2 = unexpected response, 3 = no connectivity
         */
        void onResult(int result);
    }

    public NetworkProbeTask(ProbeCallback callback) {
        this.callback = callback;
    }

    /**
     * Runs on ZAsyncTask.threadPoolExecutor; the empty array is passed because doInBackground2
     * ignores its parameters.
     */
    public static void start(ProbeCallback callback) {
        new NetworkProbeTask(callback).executeOnExecutor(ZAsyncTask.threadPoolExecutor,
                new Integer[0]);
    }

    /**
     * Binds the current app process to the Wi-Fi network (or clears the binding)
     * so that HTTP requests go over Wi-Fi instead of mobile data.
     *
     * <p>Requires API 21+.</p>
     *
     * @param boundToWifi {@code true} to bind to Wi-Fi; {@code false} to release the binding
     */
    @TargetApi(21)
    private void setWifiBinding(boolean boundToWifi) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) ZBoostApplication.getAppContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (boundToWifi) {
            // Every Wi-Fi network found is bound in turn, so when several are listed the last one
            // stays bound.
            for (Network network : connectivityManager.getAllNetworks()) {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    // Both calls bind the whole process, not just this task; the instance method
                    // replaces the static one from API 23.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        connectivityManager.bindProcessToNetwork(network);
                    } else {
                        ConnectivityManager.setProcessDefaultNetwork(network);
                    }
                }
            }
        } else {
            // Null clears the binding, so later traffic in the process uses the default network
            // again.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                connectivityManager.bindProcessToNetwork(null);
            } else {
                ConnectivityManager.setProcessDefaultNetwork(null);
            }
        }
    }

    /**
     * Probes a small set of URLs to determine current connectivity status.
     *
     * <p>Tries the primary check URL first. If it fails (result 3),
     * falls back to an endpoint chosen by the device's locale
     * (MIUI for China, Google otherwise).</p>
     *
     * @return connectivity status code (1, 2, or 3 as described above)
     */
    private int checkConnectivity() {
        // Only result 3 triggers a fallback; a 2 from the first URL is returned as is.
        int result = probeUrl("http://connectivity-check.example/generate_204.html");
        if (result == 3) {
            // Uses the configured locale's country, not the network's; exactly one fallback URL is
            // tried.
            if (ZBoostApplication.getAppContext().getResources()
                    .getConfiguration().locale.getCountry().equals("CN")) {
                result = probeUrl("http://connect.rom.miui.com/generate_204");
            } else {
                result = probeUrl("http://clients3.google.com/generate_204");
            }
        }
        return result;
    }

    @Override
    public Integer doInBackground2(Integer... params) {
        return checkConnectivity();
    }

    @Override
    public void onPostExecute(Integer result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }

    /**
     * Sends a GET request to the given URL and categorizes the response.
     *
     * @param url the URL to probe
     * @return 1 if HTTP 204 (or empty 200) received, 2 on any other response, 3 on IOException
     */
    private int probeUrl(String url) {
        // Binding forces the probe over Wi-Fi even when mobile data is the default route; it is
        // released after the request.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            setWifiBinding(true);
        }
        HttpURLConnection httpURLConnection = null;
        // Starts at 1 and is only lowered, so a plain 204 needs no assignment.
        int result = 1;
        try {
            HttpURLConnection connection =
                    (HttpURLConnection) new URL(url).openConnection();
            httpURLConnection = connection;

            // A redirect must surface as its own 3xx code, which counts as 2.
            connection.setInstanceFollowRedirects(false);  // don't follow redirects
            connection.setConnectTimeout(6000);
            connection.setReadTimeout(6000);
            connection.setUseCaches(false);
            // HttpURLConnection throws here for HTTP error statuses, so those end up as 3, not 2.
            connection.getInputStream();

            int responseCode = connection.getResponseCode();
            // A 200 with Content-Length 0 counts as 204; an unknown length (-1) does not.
            if (responseCode == 200 && connection.getContentLength() == 0) {
                responseCode = 204;
            }
            if (responseCode != 204) {
                result = 2;  // unexpected response, e.g. a captive portal
            }
        } catch (IOException e) {
            result = 3;
        } finally {
            // httpURLConnection stays null only if openConnection itself threw.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        // Cleared after every probe, so the fallback probe binds again on its own.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            setWifiBinding(false);
        }
        return result;
    }
}

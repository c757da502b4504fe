/*
 * Gives Wi-Fi state to the rest of the app through a lazily created singleton tied to the
 * application context. The constructor registers a receiver for Wi-Fi network state broadcasts,
 * and that receiver calls the registered listeners when the connection goes from not connected to
 * connected. The query methods read ConnectivityManager and WifiManager afresh on each call, and
 * probeNetwork hands a connectivity check to NetworkProbeTask.
 */
package app.wifi;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.alnolix.magictest.clean.application.ZBoostApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 名字特殊，不是用来获取 Wi-Fi 的帮助类，而只是 Wi-Fi 相关的网络帮助类
 */
public class WifiHelper {
    private static WifiHelper instance;
    private WifiStateReceiver receiver;
    private Context           context     = null;
    private ArrayList<WifiListener> listeners;
    private WifiManager       wifiManager;

    public WifiHelper() {
        this.context = ZBoostApplication.getAppContext();
        this.wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
        this.receiver = new WifiStateReceiver();
        this.listeners = new ArrayList();
        NotificationManager notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        this.context.registerReceiver(this.receiver, intentFilter);
    }

    /**
     * synchronized so two threads cannot each build an instance, which would register a second
     * receiver.
     */
    public static synchronized WifiHelper getInstance() {
        if (instance == null) {
            instance = new WifiHelper();
        }
        return instance;
    }

    public void addListener(WifiListener wifiListener) {
        // Duplicates by equals are ignored, so a listener is called at most once per connection.
        if (!this.listeners.contains(wifiListener)) {
            this.listeners.add(wifiListener);
        }
    }

    public void removeListener(WifiListener wifiListener) {
        if (this.listeners.contains(wifiListener)) {
            this.listeners.remove(wifiListener);
        }
    }

    /**
     * 是否已经连上 Wi-Fi
     */
    public boolean isWifiConnected() {
        NetworkInfo networkInfo = ((ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(1);
        // A null NetworkInfo counts as not connected, and only the CONNECTED state returns true;
        // CONNECTING gives false.
        return networkInfo == null ? false : networkInfo.getState() == NetworkInfo.State.CONNECTED;
    }

    /**
     * 获取 Wi-Fi hotspot 名称 ssid
     */
    public String getSsid() {
        // Unlike getDisplaySsid, the SSID is returned as WifiManager reports it, quotes included,
        // with null turned into an empty string.
        WifiInfo connectionInfo = this.wifiManager.getConnectionInfo();
        if (connectionInfo != null) {
            String ssid = connectionInfo.getSSID();
            if (ssid == null) {
                ssid = "";
            }
            return ssid;
        }
        return "";
    }

    /**
     * Security type of the connected Wi-Fi network:
     * 0 not connected, 1 open or unknown, 2 WEP, 3 WPA-PSK, 4 EAP / 802.1X
     */
    public int getSecurityType() {
        if (!isWifiConnected()) {
            return 0;
        }
        WifiInfo connectionInfo = this.wifiManager.getConnectionInfo();
        List configuredNetworks = this.wifiManager.getConfiguredNetworks();
        // Connected but with no connection info or no configured-network list still yields 0.
        if (connectionInfo == null || configuredNetworks == null) {
            return 0;
        }
        Iterator it = configuredNetworks.iterator();
        while (it.hasNext()) {
            WifiConfiguration wifiConfiguration = (WifiConfiguration) it.next();
            if (wifiConfiguration.SSID != null) {
                String replace = wifiConfiguration.SSID.replace("\"", "");
                String ssid = connectionInfo.getSSID();
                // An entry matches only if both the quote-stripped SSID and the network id agree,
                // so two saved networks with the same name are told apart by id.
                if (ssid != null && ssid.replace("\"", "").equals(replace) && connectionInfo.getNetworkId() == wifiConfiguration.networkId) {
                    // The checks run in a fixed order: a configuration with bit 1 set returns 3
                    // even if it also has a WEP key or bits 2 or 3 set.
                    if (wifiConfiguration.allowedKeyManagement.get(1)) {
                        return 3;
                    }
                    if (wifiConfiguration.allowedKeyManagement.get(2) || wifiConfiguration.allowedKeyManagement.get(3)) {
                        return 4;
                    }
                    if (wifiConfiguration.wepKeys[0] != null) {
                        return 2;
                    }
                    return 1;
                }
            }
        }
        // No configured entry matched, so the network is reported as 1, the same as open.
        return 1;
    }

    public String getDisplaySsid() {
        WifiInfo connectionInfo = this.wifiManager.getConnectionInfo();
        if (connectionInfo != null) {
            String ssid = connectionInfo.getSSID();
            if (ssid == null) {
                return "";
            }
            ssid = ssid.replace("\"", "");
            // Example: a 22-character name after stripping quotes is over 18, so the first 15
            // characters plus "..." are returned, 18 characters in all; names of 18 or fewer come
            // back whole.
            if (ssid.length() <= 18) {
                return ssid;
            }
            return ssid.substring(0, 15) + "...";
        }
        return "";
    }

    public void probeNetwork(NetworkProbeTask.ProbeCallback probeCallback) {
        // The result arrives later through probeCallback.onResult, called from NetworkProbeTask's
        // onPostExecute.
        NetworkProbeTask.start(probeCallback);
    }

    /**
     * 广播接收者
     */
    private final class WifiStateReceiver extends BroadcastReceiver {
        private WifiStateReceiver() {
        }

        /**
         * Starts false, so the first connected broadcast after registration notifies listeners.
         */
        private boolean connected;

        /**
         * Tells each listener when Wi-Fi turns connected; further broadcasts of the same
         * connection are ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            boolean nowConnected = info != null && info.isConnected();
            if (nowConnected && !connected) {
                // Iterating a copy lets a listener add or remove listeners inside onWifiConnected
                // without a ConcurrentModificationException.
                for (WifiListener listener : new ArrayList<WifiListener>(listeners)) {
                    listener.onWifiConnected();
                }
            }
            // Updated on every broadcast, so a disconnect resets the flag and the next connection
            // notifies again; a null NetworkInfo counts as disconnected.
            connected = nowConnected;
        }
    }

    public interface WifiListener {
        void onWifiConnected();
    }
}

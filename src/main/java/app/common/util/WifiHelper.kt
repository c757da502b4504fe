/*
 * Wraps the platform WifiManager for scanning, connecting to and describing Wi-Fi networks. A
 * single WifiManager is looked up from the application context on first use and shared by every
 * method through mWifiManager. connectToNetwork picks a scan result by SSID, reuses a saved
 * configuration when one exists and is not disabled, and otherwise builds one with
 * createConfiguration only for open networks, reporting the outcome through its callback.
 * getCipherFromCapabilities maps a scan result's capabilities text to a cipher kind, while
 * getCurrentConfiguration and getSecurityType read the saved configuration of the current
 * connection. Smaller helpers grade signal strength and format IP addresses.
 */
package app.common.util

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import app.clean.scan.MagicApp

object WifiHelper {
    /** The form the simple home and the Wi-Fi connect callback call it by. */
    val instance: WifiHelper get() = this
    @SuppressLint("MissingPermission")
    private val wifiManagerLazy =
        kotlin.lazy(WifiManagerProvider)

    /**
     * wifi的加密类型
     */
    enum class WifiCipher {
        WIFI_CIPHER_WEP,//表示wifi的加密方式为中WEP
        WIFI_CIPHER_WPA, //表示wifi的加密方式为WPA
        WIFI_CIPHER_NO_PASS//表示wifi不需要密码

    }

    /**
     * 根据SSID、密码和加密类型创建wifi配置
     */
    @SuppressLint("MissingPermission")
    fun createConfiguration(ssid: String, password: String = "", type: WifiCipher): WifiConfiguration {
        val config = WifiConfiguration()
        config.allowedAuthAlgorithms.clear()
        config.allowedGroupCiphers.clear()
        config.allowedKeyManagement.clear()
        config.allowedPairwiseCiphers.clear()
        config.allowedProtocols.clear()
        // 指定对应的SSID
        config.SSID = "\"" + ssid + "\""
        // Saved SSIDs carry quotes, so "Home" is matched as "\"Home\"". A saved network is
        // removed, and the removal saved, only when exactly one matches; with none or several,
        // nothing is removed. Building a configuration therefore already changes the device's
        // saved networks.
        mWifiManager.configuredNetworks.singleOrNull { it.SSID == "\"" + ssid + "\"" }?.let {
            // 1.如果当前的wifi存在的话，将其移除并自己重新创建
            mWifiManager.disableNetwork(it.networkId)
            mWifiManager.removeNetwork(it.networkId)
            mWifiManager.saveConfiguration()
        }

        // Each cipher kind sets its own key management; open networks need only KeyMgmt.NONE.
        if (type == WifiCipher.WIFI_CIPHER_NO_PASS) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
        } else if (type == WifiCipher.WIFI_CIPHER_WEP) {
            config.hiddenSSID = true
            // The WEP key goes in slot 0, matching wepTxKeyIndex below, and both open and shared
            // authentication are allowed.
            config.wepKeys[0] = "\"" + password + "\""
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN)
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED)
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
            config.wepTxKeyIndex = 0
        } else if (type == WifiCipher.WIFI_CIPHER_WPA) {
            // The quoted key is read as an ASCII passphrase; both TKIP and CCMP are allowed as
            // group and pairwise ciphers.
            config.preSharedKey = "\"" + password + "\""
            config.hiddenSSID = true
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN)
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP)
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
            config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP)
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP)
            config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP)
            config.status = WifiConfiguration.Status.ENABLED
        }

        return config
    }

    /**
     * 根据wifi热点的描述信息，获取加密类型
     */
    fun getCipherFromCapabilities(capabilities: String): WifiCipher {
        // Order matters: WEP is tested before PSK, EAP and SAE, and any string with none of them is treated as open.
        // For example "[WPA2-PSK-CCMP][ESS]" gives WIFI_CIPHER_WPA.
        return when {
            capabilities.contains("WEP") ->
                WifiCipher.WIFI_CIPHER_WEP

            capabilities.contains("PSK") || capabilities.contains("EAP") || capabilities.contains("SAE") ->
                WifiCipher.WIFI_CIPHER_WPA

            capabilities.contains("WPS") ->
                WifiCipher.WIFI_CIPHER_NO_PASS

            else ->
                WifiCipher.WIFI_CIPHER_NO_PASS
        }
    }

    fun enableWifi(openSetting: () -> Unit) {
        // Settings are opened only when the system refuses to turn Wi-Fi on.
        if (!mWifiManager.setWifiEnabled(true)) {
            openSetting()
        }
    }

    /**
     * 根据扫描结果的信号强度获取信号等级(1-5)
     */
    fun getSignalLevel(wifiInfo: ScanResult): Int {
        val level = wifiInfo.level
        // Levels are dBm; for example -65 falls in the second band and gives 4, while -101 or any
        // positive value falls through to 1.
        if (level <= 0 && level >= -50) {
            //信号质量最好
            return 5
        } else if (level < -50 && level >= -70) {
            //信号质量较好
            return 4
        } else if (level < -70 && level >= -80) {
            //信号质量较差
            return 3
        } else if (level < -80 && level >= -100) {
            //信号质量差
            return 2
        }
        //信号质量最差
        return 1
    }

    @SuppressLint("MissingPermission")
    fun getCurrentConfiguration(): WifiConfiguration? {
        // A saved network counts as current only when both its quote-stripped SSID and its
        // networkId equal those of the current connection.
        mWifiManager.configuredNetworks.forEach {
            val currentSsid = it.SSID.replace("\"", "")
            val connectionSsid = mWifiManager.connectionInfo.ssid.replace("\"", "")
            if (connectionSsid == currentSsid && mWifiManager.connectionInfo.networkId == it.networkId) {
                return it
            }
        }
        return null
    }

    fun startScan2(): Boolean {
        return mWifiManager.startScan()
    }

    fun startScan(): Boolean = startScan2()

    @SuppressLint("MissingPermission")
    fun connectToNetwork(
        context: Context,
        scanResults: List<ScanResult>,
        ssid: String,
        connect: (Boolean, ScanResult) -> Unit,
    ) {
        // Returning here, or when no single scan result matches, means the callback is never
        // called.
        if (mWifiManager.isWifiEnabled == false) {
            return
        }
        // If several scan results share this SSID, singleOrNull yields null and nothing happens.
        val scanResult = scanResults.singleOrNull { ssid == it.SSID }
        if (scanResult == null) {
            return
        }
        val existingConfig = mWifiManager.configuredNetworks.singleOrNull { ssid == it.SSID.replace("\"", "") }
        // A saved, non-disabled network is reused as is, whatever its security.
        if (existingConfig != null && existingConfig.status != WifiConfiguration.Status.DISABLED) {
            requireScanResult(scanResult)
            // Passing true asks the system to disable other networks; the returned success flag
            // goes straight to the callback.
            val state = mWifiManager.enableNetwork(existingConfig.networkId, true)
            connect(state, scanResult)
            return
        }
        // Only open networks get a new configuration here; a secured network without a usable
        // saved one is reported as false below.
        if (WifiHelper.getCipherFromCapabilities(scanResult.capabilities) == WifiCipher.WIFI_CIPHER_NO_PASS) {
            val wifiConfig = WifiHelper.createConfiguration(
                scanResult.SSID,
                type = WifiHelper.getCipherFromCapabilities(scanResult.capabilities)
            )
            // The network id returned by addNetwork is what enableNetwork needs next.
            val networkId = mWifiManager.addNetwork(wifiConfig)
            requireScanResult(scanResult)
            val state = mWifiManager.enableNetwork(networkId, true)
            connect(state, scanResult)
            return
        }
        connect(false, scanResult)
    }

    fun getSecurityType(): String {
        getCurrentConfiguration()?.let {
            // Checks run in order: PSK first, then EAP or 802.1X, then a WEP key in slot 0; with
            // no current configuration, or none of these, the result is "NONE".
            if (it.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
                return "PSK"
            }
            if ((it.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP) ||
                        it.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X))
            ) {
                return "EAP"
            }
            if (it.wepKeys[0] != null) {
                return "WEP"
            }
            return "NONE"
        }
        return "NONE"
    }

    fun intToIp(i: Int): String {
        return "${i and 0xFF}." +
                "${(i shr 8) and 0xFF}." +
                "${(i shr 16) and 0xFF}." +
                "${(i shr 24) and 0xFF}"
    }

    fun getConnectionInfo2(): WifiInfo {
        return mWifiManager.connectionInfo
    }

    val mWifiManager: WifiManager
        get() = wifiManagerLazy.value

    val wifiManager: WifiManager
        get() = mWifiManager

    // 空实现
    @SuppressLint("MissingPermission")
    fun requireScanResult(scanResult: ScanResult) {

    }

    /**
     * Fetches the Wi-Fi system service from the application context, serving as the lazy
     * initializer above.
     */
    private object WifiManagerProvider : () -> WifiManager {
        override fun invoke(): WifiManager {
            return MagicApp.getApplication()?.applicationContext?.getSystemService(Context.WIFI_SERVICE) as WifiManager
        }

    }
}

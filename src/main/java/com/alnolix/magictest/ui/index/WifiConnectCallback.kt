/*
 * Handles the outcome of a Wi-Fi check for one scan result. If the check passed, it logs a
 * "get_wifi_star" event and asks the fragment to connect. Otherwise it opens a password dialog.
 * The dialog's callback builds a configuration from the SSID, the password and the cipher taken
 * from the capabilities. It then adds and enables that network, and either connects through the
 * fragment or logs a failure and shows a toast. The result stored at construction, not the one
 * passed in, is what reaches connectWifiItem.
 */
package com.alnolix.magictest.ui.index

import android.net.wifi.ScanResult
import android.support.v7.app.AppCompatActivity
import app.analytics2.Analytics
import app.common.util.NetworkUtils
import app.common.util.WifiHelper
import com.alnolix.magictest.ui.dialog.InputPasswordDialog
import lib.base.common.utils.ToastHelper

class WifiConnectCallback(
    private val fragment: IndexFragment,
    private val result: ScanResult
) : (Boolean, ScanResult) -> Unit {
    override fun invoke(p1: Boolean, p2: ScanResult) {
        onWifiChecked(p1, p2)
    }

    private fun onWifiChecked(status: Boolean, scanResult: ScanResult) {
        if (status) {
            val startEvent = Analytics.Builder("get_wifi_star")
            // key1 is "0" when Wi-Fi is already connected and "1" otherwise; the same mapping is
            // used in both dialog branches below.
            startEvent.put("key1", if (NetworkUtils.instance.isWifiConnected(fragment.context!!)) "0" else "1")
            startEvent.send()
            fragment.connectWifiItem(result)
            return
        }
        // With no attached activity, no dialog is shown and the call simply ends.
        fragment.activity?.let { activity ->
            InputPasswordDialog().apply {
                displayName = scanResult.SSID
                // Runs with the entered password. The network is added first so that enableNetwork
                // receives the id that addNetwork returned, and the true argument asks the system
                // to connect to it.
                callback = { password ->
                    val conf = WifiHelper.instance.createConfiguration(
                        scanResult.SSID,
                        password,
                        WifiHelper.instance.getCipherFromCapabilities(scanResult.capabilities)
                    )
                    WifiHelper.instance.requireScanResult(scanResult)
                    val netId = WifiHelper.instance.wifiManager.addNetwork(conf)
                    val success = WifiHelper.instance.wifiManager.enableNetwork(netId, true)
                    if (success) {
                        // On success, the same start event is logged and the fragment connects to
                        // the stored scan result, just as in the no-password path.
                        val startEvent = Analytics.Builder("get_wifi_star")
                        startEvent.put("key1", if (NetworkUtils.instance.isWifiConnected(context!!)) "0" else "1")
                        startEvent.send()
                        fragment.connectWifiItem(result)
                    } else {
                        val startEvent = Analytics.Builder("get_wifi_star")
                        startEvent.put("key1", if (NetworkUtils.instance.isWifiConnected(context!!)) "0" else "1")
                        startEvent.send()
                        // The failure path additionally logs "get_wifi_result" with key1 "1"
                        // before a toast says the connection could not be created.
                        val resultEvent = Analytics.Builder("get_wifi_result")
                        resultEvent.put("key1", "1")
                        resultEvent.send()
                        ToastHelper.show(context!!, "创建连接失败")
                    }
                }
            }.showInActivity(activity as? AppCompatActivity)
        }
    }
}

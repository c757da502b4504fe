/*
 * Turns the device's current connection into integer codes that the other checks build on: 1 for
 * Wi-Fi, 2 to 5 for mobile generations, 0 for an unrecognised mobile type and -1 when no network
 * is available. The mobile type comes from TelephonyManager, or from getMobileSubType when
 * DeviceUtils.isHuawei() holds, and both go through the same mapping. isMobileNetwork and
 * isWifiConnected only compare these codes, while isLocationEnabled stands apart and reads
 * LocationManager providers.
 */
package app.common.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.telephony.ServiceState
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager

object NetworkUtils {
    /** The form the simple home calls it by. */
    val instance: NetworkUtils get() = this

    /**
     * 获取当前的网络类型(gprs, 3g, wifi, unknown)
     */
    fun getNetworkType(context: Context): Int {
        val connManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (connManager != null) {
            val networkInfo = connManager.activeNetworkInfo
            // Without an active, available network, control falls through to the final -1.
            if (networkInfo != null && networkInfo.isAvailable) {
                val wifiInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                if (wifiInfo != null) {
                    val wifiState = wifiInfo.state
                    // CONNECTING counts as Wi-Fi too, so a Wi-Fi link that is still being set up
                    // returns 1 ahead of any mobile data.
                    if (wifiState != null && (wifiState == NetworkInfo.State.CONNECTED || wifiState == NetworkInfo.State.CONNECTING)) {
                        return 1
                    }
                }

                //获取网络类型
                val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                val networkType = if (DeviceUtils.isHuawei()) {
                    getMobileSubType(context)
                } else {
                    telephonyManager.networkType
                }
                // For example, LTE maps to 4 and HSPA to 3. Any constant not listed, including the
                // 0 that getMobileSubType returns on failure, yields 0.
                when (networkType) {
                    TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN -> //移动网络的2G
                        return 2
                    TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSPAP -> return 3
                    TelephonyManager.NETWORK_TYPE_LTE -> return 4
                    20 -> //5G
                        return 5
                    else -> return 0
                }
            }
        }
        return -1
    }

    fun isMobileNetwork(context: Context): Boolean {
        val type = getNetworkType(context)
        // Any available network that is not Wi-Fi counts as mobile, including the unknown type 0,
        // so codes 0, 2, 3, 4 and 5 all give true.
        return type != -1 && type != -2 && type != 1
    }

    fun isLocationEnabled(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val networkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        // Returns true when either the GPS or the network provider is on.
        if (gpsProvider || networkProvider)
            return true
        return false
    }

    fun isWifiConnected(context: Context) = getNetworkType(context) == 1

    /**
     * 用于华为设备获取网络类型
     */
    fun getMobileSubType(ctx: Context): Int {
        // Stays 0 below Android O, without READ_PHONE_STATE, or if any reflective step throws, so
        // callers then see type 0.
        var subNetWorkType = 0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (ctx.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                try {
                    val telephonyManager = ctx.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    var serviceState: ServiceState? = null
                    // 有默认数据卡时通过反射获取该卡的ServiceState
                    var subId = SubscriptionManager.getDefaultDataSubscriptionId()
                    // A negative id means there is no default data subscription, so the
                    // TelephonyManager's own serviceState is read instead of the per-subscription
                    // lookup.
                    if (subId < 0) {
                        serviceState = telephonyManager.serviceState
                    } else {
                        // getDeclaredMethod plus isAccessible reaches the method even if it is not
                        // public. If the method does not exist, NoSuchMethodException goes to the
                        // catch below.
                        val getServiceStateForSubscriber = TelephonyManager::class.java.getDeclaredMethod(
                            "getServiceStateForSubscriber",
                            Int::class.javaPrimitiveType
                        )
                        getServiceStateForSubscriber.isAccessible = true
                        serviceState = getServiceStateForSubscriber.invoke(
                            telephonyManager,
                            subId
                        ) as ServiceState
                    }
                    // Resolved at runtime, so where getHwNetworkType does not exist getMethod
                    // throws and the type stays 0. A null serviceState also makes invoke throw.
                    val getHwNetworkTypeMethod = ServiceState::class.java.getMethod("getHwNetworkType")
                    getHwNetworkTypeMethod.isAccessible = true
                    subNetWorkType = getHwNetworkTypeMethod.invoke(serviceState) as Int
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return subNetWorkType
    }
}

/*
 * Runs a Wi-Fi home screen: a broadcast receiver on the application context turns system Wi-Fi,
 * supplicant and connectivity broadcasts into calls that rebuild the scan list, redraw the network
 * icon and advance a connection attempt. Scan results are deduplicated by SSID, keeping the
 * strongest, sorted by signal, with the connected access point moved to the top, and shown two,
 * five or all at a time. connectState is shared by the receiver, the connecting view's step
 * callbacks and showState, which replaces any requested screen while an attempt is running.
 * setupConnectingView needs the view to exist, since it registers the receiver and starts the
 * first scan.
 */
package com.alnolix.magictest.ui.simple

import android.Manifest
import android.animation.Animator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.ScanResult
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import android.os.Bundle
import android.provider.Settings
import android.support.constraint.Group
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import app.analytics2.Analytics
import app.common.util.NetworkUtils
import app.common.util.WifiHelper
import app.lifecycle.init.AppInitializer2
import app.lottery.callback.LotteryMissionListener
import app.lottery.video.LotteryVideoPresenter
import app.stats.StatsTracker
import app.ui.decoration.DividerItemDecoration

import app.permission.request.PermissionRequester
import lib.common.ui.util.DensityUtil
import lib.base.common.utils.ToastHelper

import a.earn.network.utils.LogUtil

import com.alnolix.magictest.R
import com.alnolix.magictest.adapter.WifiListAdapter
import com.alnolix.magictest.base.BaseMVPFragment
import com.alnolix.magictest.bean.LotteryMissionBean
import com.alnolix.magictest.event.LotteryListResultEvent
import com.alnolix.magictest.event.RefreshWithdrawEvent
import com.alnolix.magictest.event.TimeChangeEvent
import com.alnolix.magictest.ui.debug.DebugActivity
import com.alnolix.magictest.ui.dialog.InputPasswordDialog
import com.alnolix.magictest.ui.dialog.WifiOptionDialog
import com.alnolix.magictest.ui.index.WifiDetailActivity
import com.alnolix.magictest.ui.me.setting.SettingActivity
import com.alnolix.magictest.ui.view.InSearchView
import com.alnolix.magictest.ui.view.RouterView
import com.alnolix.magictest.ui.view.WifiConnectingView
import com.eltetix.statisticssdklib.beans.ProtocolActionEntity

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.android.synthetic.main.fragment_index_simple.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Screen fragment whose presenter is created in createPresenter; it listens for its own clicks and
 * for lottery mission callbacks, which it currently ignores.
 */
class IndexSimpleFragment : BaseMVPFragment<LotteryVideoPresenter>(R.layout.fragment_index_simple),
        View.OnClickListener, LotteryMissionListener {

    /**
     * Connection attempt state: startConnecting sets 1, a completed supplicant state moves 1 to 2,
     * onConnectFailed moves 1 to 3, and the step callbacks and a disabled radio reset it to 0.
     */
    private var connectState = 0
    /**
     * List size mode cycled by the bottom holder: 0 shows two rows, 1 shows five, 2 shows all.
     */
    private var expandMode = 0
    /**
     * Set once the step-one animation has ended before the supplicant result arrived, so the
     * receiver or onConnectFailed must start step two themselves.
     */
    private var pendingConnect = AtomicBoolean(false)
    /**
     * Screen actually shown by the last showState call, after any override; -1 until the first
     * call.
     */
    private var lastListState = -1
    /**
     * Network type from the previous updateNetworkIcon call; -2 means it has not run yet, and -1
     * is the value treated as no network.
     */
    private var lastNetworkState = -2

    /**
     * Orders scan results strongest first: for levels -40 and -70, compare returns -70 - (-40) =
     * -30, so the -40 result sorts ahead.
     */
    class ScanLevelComparator : Comparator<ScanResult> {
        override fun compare(o1: ScanResult, o2: ScanResult): Int {
            return o2.level - o1.level
        }

        companion object {
            val BY_LEVEL = ScanLevelComparator()
        }
    }

    /**
     * Runs when the icon background has grown back to full size: it hides the no-network image and
     * then reveals either the Wi-Fi icon and name (state 1, the value of
     * ConnectivityManager.TYPE_WIFI) or the mobile traffic label.
     */
    class NetworkViewAnimatorListener(val state: Int, val view: IndexSimpleFragment) : Animator.AnimatorListener {
        override fun onAnimationRepeat(p0: Animator?) {
        }

        override fun onAnimationEnd(p0: Animator?) {
            view.requireView().findViewById<AppCompatImageView>(R.id.ivNoNetwork).visibility = View.GONE

            if (state == 1) {
                view.requireView().findViewById<AppCompatImageView>(R.id.ivWifi).visibility = View.VISIBLE
                view.requireView().findViewById<TextView>(R.id.tvWifiName).visibility = View.VISIBLE
            } else {
                view.requireView().findViewById<TextView>(R.id.tvMobileTraffic).visibility = View.VISIBLE
            }
        }

        override fun onAnimationCancel(p0: Animator?) {
        }

        override fun onAnimationStart(p0: Animator?) {
        }

    }

    /**
     * Deduplicated, signal-sorted results that back the list; refreshScanResults rebuilds it and
     * updateListView passes all or a prefix of it to the adapter.
     */
    private val wifiList = ArrayList<ScanResult>()

    /**
     * The first access attaches the adapter, layout manager and divider to rvWifiList, so it must
     * only be touched once the view exists; the divider gets 0.5dp and 16dp converted to pixels.
     */
    private val wifiAdapter by lazy {
        val adapter = WifiListAdapter()
        rvWifiList.adapter = adapter

        rvWifiList.layoutManager = LinearLayoutManager(context)
        rvWifiList.addItemDecoration(DividerItemDecoration(context!!, adapter,
                DensityUtil.dp2px(context!!, 0.5f), DensityUtil.dp2px(context!!, 16f)))

        // Tapping a row starts a connection to that scan result.
        adapter.setOnItemClickListener { c, v, position ->
            val item = c.data[position] as ScanResult
            connectWifi(item)
        }

        // The options dialog reports an action code: 1 and 2 connect, 3 opens the detail screen
        // with the ScanResult under "data", and any other code does nothing.
        adapter.setOnItemChildClickListener { c, v, position ->
            if (v.id == R.id.ivOptions) {
                val dialog = WifiOptionDialog()
                dialog.setListener { action ->
                    val item = c.data[position] as ScanResult
                    when (action) {
                        1, 2 -> {
                            connectWifi(item)
                        }
                        3 -> {
                            val bundle = Bundle()
                            bundle.putParcelable("data", item)
                            openActivity(WifiDetailActivity::class.java, bundle)
                        }
                    }
                }

                dialog.showInActivity(activity as? AppCompatActivity)
            }
        }
        adapter
    }

    /**
     * Created lazily so the same instance is passed to registerReceiver and unregisterReceiver.
     */
    private val wifiReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                if (intent.action == WifiManager.WIFI_STATE_CHANGED_ACTION) {
                    val wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN)
                    when (wifiState) {
                        WifiManager.WIFI_STATE_ENABLED -> {
                        }
                        WifiManager.WIFI_STATE_ENABLING -> {
                            // The radio turning on shows the scanning animation until results
                            // arrive.
                            showState(ARG_LOADING)
                        }
                        WifiManager.WIFI_STATE_DISABLING -> {
                        }
                        WifiManager.WIFI_STATE_DISABLED -> {
                            // An attempt in progress is dropped first; otherwise showState would
                            // keep the connecting screen instead of the Wi-Fi-off screen.
                            if (connectState == 1) {
                                setConnectState(0)
                            }
                            showState(ARG_WIFI_OFF)
                        }
                        WifiManager.WIFI_STATE_UNKNOWN -> {
                            showState(ARG_DATA)
                        }
                    }
                } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION == intent.action) {
                    // Only a fully connected state triggers a list refresh; disconnecting and
                    // connecting states are ignored.
                    val info: NetworkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO)
                    if (NetworkInfo.State.DISCONNECTED == info.state) {
                    } else if (NetworkInfo.State.CONNECTED == info.state) {
                        refreshScanResults()
                    } else if (NetworkInfo.State.CONNECTING == info.state) {
                    }
                } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION == intent.action) {
                    refreshScanResults()
                } else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION == intent.action) {
                    // -1 is the default when the broadcast carries no error extra.
                    val errorCode = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1)

                    // An authentication error ends the attempt before the new supplicant state is
                    // read.
                    if (errorCode == WifiManager.ERROR_AUTHENTICATING) {
                        //password error
                        onConnectFailed()
                        return
                    }

                    val info: SupplicantState = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE)
                    when (info) {
                        SupplicantState.COMPLETED -> {
                            // Completion only counts during an attempt; if the step-one animation
                            // already ended, step two starts now, otherwise the step-one listener
                            // will see state 2.
                            if (connectState == 1) {
                                setConnectState(2)
                                if (pendingConnect.get()) {
                                    wifiCV.startStep2Animation()
                                }
                            }
                        }
                        SupplicantState.INACTIVE -> {
                            // Has effect only while connectState is 1, per onConnectFailed.
                            onConnectFailed()
                        }
                        else -> {
                        }
                    }
                } else if (ConnectivityManager.CONNECTIVITY_ACTION == intent.action) {
                    // Any connectivity change redraws the network icon and rebuilds the list.
                    updateNetworkIcon()
                    refreshScanResults() //网络变化后更新wifi列表
                }
            }
        }
    }

    /**
     * Wires the click targets, keeps the debug entry hidden, and registers for EventBus events
     * that onDestroyView unregisters.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        tv_debug.setOnClickListener(this)
        viewBottomHolder.setOnClickListener(this)
        ivRefresh.setOnClickListener(this)
        iv_setting.setOnClickListener(this)
        tv_debug.visibility = View.GONE

        EventBus.getDefault().register(this)

        refreshData()
        setupConnectingView()
    }

    override fun onClick(v: View?) {
        // Refresh asks for a new scan; the bottom holder steps expandMode 0 to 1 to 2 and back to
        // 0, then redraws the list.
        if (v == ivRefresh) {
            requestWifiScan()
        } else if (v == viewBottomHolder) {
            if (expandMode == 2) {
                expandMode = 0
            } else {
                expandMode++
            }
            updateListView()
        } else if (v == iv_setting) {
            openActivity(SettingActivity::class.java)
            StatsTracker.uploadAction(
                    ProtocolActionEntity("mypage_click")
                            .setTab("0"))
        } else if (v == tv_debug) {
            openActivity(DebugActivity::class.java)
        }
    }

    /**
     * Undoes both registrations made in onActivityCreated and registerWifiReceiver, on the same
     * application context.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        activity?.application?.unregisterReceiver(wifiReceiver)
    }

    override fun createPresenter(): LotteryVideoPresenter {

        return LotteryVideoPresenter()
    }

    override fun onResume() {
        super.onResume()
        refreshData()
    }

    override fun onStop() {
        super.onStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshCoin(lotteryListResultEvent: LotteryListResultEvent) {
        // Only a successful lottery list result causes a refresh.
        if (lotteryListResultEvent.type == LotteryListResultEvent.TYPE_SUC) {
            refreshData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun timeChange(timeChangeEvent: TimeChangeEvent) {
        // Synchronized time events are ignored; others go to onTimeUnsynced.
        if (timeChangeEvent.isSynchronize) {
            return
        }
        onTimeUnsynced()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshWithdrawEvent(event: RefreshWithdrawEvent) {
    }

    fun onTimeUnsynced() {
    }

    override fun onMission(videoMissionBean: LotteryMissionBean, num: Long) {
    }

    /**
     * Requests three permissions and acts only on the location result; a denied location
     * permission does nothing. With it granted, location services off opens the location settings
     * instead of scanning. Wi-Fi on shows the scanning screen when fromUser is true and starts a
     * scan; if the scan is refused, the cached results are shown at once. Wi-Fi off shows the
     * Wi-Fi-off screen only for user requests.
     */
    private fun requestWifiScan(fromUser: Boolean = true) {
        AppInitializer2.config.resetReserved()

        var position = 0
        val disposable = PermissionRequester(this)
            .request(
                Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION
            ).subscribe { permissionResult ->
                LogUtil.d("OOOP", "name = " + permissionResult.name + " , postion = " + position)
                // Counts delivered results for the log line only.
                position++
                if (permissionResult.name == Manifest.permission.ACCESS_FINE_LOCATION) {
                    if (permissionResult.granted) {
                        if (!NetworkUtils.instance.isLocationEnabled(context!!)) {
                            ToastHelper.show(context!!, "请先开启定位功能")
                            val gpsIntent = Intent()
                            gpsIntent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
                            startActivity(gpsIntent)
                            return@subscribe
                        }

                        if (WifiHelper.instance.wifiManager.isWifiEnabled) {
                            if (fromUser) {
                                showState(ARG_LOADING)
                            }
                            val startedOk = WifiHelper.instance.startScan2()
                            if (!startedOk) {
                                refreshScanResults()
                            }
                        } else {
                            if (fromUser) {
                                showState(ARG_WIFI_OFF)
                            }
                        }
                    }
                }
            }
        // The subscription is kept in the base class's disposables.
        disposables.add(disposable)
    }

    private fun setConnectState(state: Int) {
        connectState = state
    }

    /**
     * Marks a running attempt as failed; if step one already finished, step two starts now and its
     * listener shows the error screen.
     */
    private fun onConnectFailed() {
        if (connectState == 1) {
            connectState = 3
            if (pendingConnect.get()) {
                wifiCV.startStep2Animation()
            }
        }
    }

    private fun setupConnectingView() {
        // Reports "0" when Wi-Fi is connected at setup and "1" otherwise.
        val eb = Analytics.EventBuilder("Automatic_wifi")
        eb.put("key1",
            if (NetworkUtils.instance.isWifiConnected(context!!)) "0" else "1"
        )
        eb.send()
        // Choosing another network abandons the attempt and rescans.
        wifiCV.setConnectOtherWifiClickListener {
            setConnectState(0)
            requestWifiScan()
        }
        wifiCV.setStep1OkListener {
            // If the supplicant already answered (2 or 3), step two starts right away; otherwise
            // step two waits for the receiver, and after 7000 ms an attempt that has not failed is
            // reset and the list refreshed.
            if (connectState == 2 || connectState == 3) {
                wifiCV.startStep2Animation()
            } else {
                pendingConnect.set(true)
                wifiCV.postDelayed(object : Runnable {
                    override fun run() {
                        if (connectState != 3) {
                            setConnectState(0)
                            refreshScanResults()
                        }
                    }
                }, 7000)
            }
        }
        wifiCV.setStep2OkListener {
            // Reports "0" for a completed connection and "1" otherwise, and shows the matching
            // step-two result.
            val eb2 = Analytics.EventBuilder("get_wifi_result")
            eb2.put("key1", if (connectState != 2) "1" else "0")
            eb2.send()
            wifiCV.setStep2Status(connectState == 2)
            // A failure keeps the error screen; success resets the state and rescans after 1000 ms
            // so the list shows the new connection.
            if (connectState == 3) {
                showState(ARG_CONNECT_STEP2_ERROR)
            } else {
                wifiCV.postDelayed(object : Runnable {
                    override fun run() {
                        setConnectState(0)
                        requestWifiScan()
                    }
                }, 1000)
            }
        }

        // The receiver is registered before the first scan so its results broadcast is caught.
        registerWifiReceiver()
        requestWifiScan()
    }

    /**
     * With seven networks, mode 0 shows 2 rows, mode 1 shows 5 and mode 2 all 7; the arrow turns
     * to 180 degrees for the full list and back to 0 for two rows, while mode 1 leaves it as it
     * is.
     */
    private fun updateListView() {
        if (expandMode == 2) {
            wifiAdapter.setNewData(wifiList)
            requireView().findViewById<ImageView>(R.id.ivWifiMore).animate()
                    .rotation(180f).start()
        } else if (expandMode == 1) {
            val size = if (wifiList.size <= 5) wifiList.size else 5
            wifiAdapter.setNewData(wifiList.subList(0, size))
        } else {
            val size = if (wifiList.size <= 2) wifiList.size else 2
            wifiAdapter.setNewData(wifiList.subList(0, size))
            requireView().findViewById<ImageView>(R.id.ivWifiMore).animate()
                    .rotation(0f).start()
        }
    }

    /**
     * Listens for supplicant, radio, network, scan results and connectivity broadcasts on the
     * application context, matching the unregister call in onDestroyView.
     */
    private fun registerWifiReceiver() {
        val filter = IntentFilter()
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        activity?.application?.registerReceiver(wifiReceiver, filter)
    }

    /**
     * Returns with wifiList unchanged when the radio is off.
     */
    private fun refreshScanResults() {
        if (!WifiHelper.instance.wifiManager.isWifiEnabled) {
            return
        }
        wifiList.clear()
        val tmpList: List<ScanResult> = WifiHelper.instance.wifiManager.scanResults
        // the connected network, only if exactly one scan result matches it
        val tmpConnected = tmpList.singleOrNull { r ->
            r.BSSID == WifiHelper.instance.wifiManager.connectionInfo.bssid
                    && WifiHelper.instance.wifiManager.connectionInfo.supplicantState == SupplicantState.COMPLETED
        }
        // 过滤重复的ssid
        for (r in tmpList) {
            // Empty SSIDs are dropped; a repeated SSID replaces the kept entry in place only if
            // stronger. For A(-60), B(-50), A(-45): [A-60], then [B-50, A-60], then A-45 takes
            // index 1, and sorting gives [A-45, B-50].
            val index = indexOfSsid(wifiList, r)
            if (r.SSID.isNotEmpty()) {
                if (index != -1) {
                    if (wifiList[index].level < r.level) {
                        wifiList.removeAt(index)
                        wifiList.add(index, r)
                    }
                } else {
                    wifiList.add(r)
                }
            }

            // Sorting after every result keeps the list ordered by level while entries are
            // replaced.
            wifiList.sortWith(ScanLevelComparator.BY_LEVEL)
        }

        var last = -1
        tmpConnected?.let { connected ->
            for ((index, r) in wifiList.withIndex()) {
                if (connected.BSSID == r.BSSID) {
                    last = index
                }
            }
            updateWifiName()
        }

        if (last != -1 && tmpConnected != null) {
            // Moves the connected access point to the top and marks row 0 selected.
            wifiList.removeAt(last)
            wifiList.add(0, tmpConnected)
            wifiAdapter.selectedPosition = 0
        } else {
            wifiAdapter.selectedPosition = -1
        }

        wifiAdapter.notifyDataSetChanged()

        // The list or not-found screen is shown unless the last screen was connecting and no
        // completed connection was found, so scan results arriving mid-attempt do not hide the
        // connecting view.
        if (lastListState != ARG_CONNECTING || (lastListState == ARG_CONNECTING && tmpConnected != null)) {
            if (wifiList.isNotEmpty()) {
                showState(ARG_DATA)
            } else {
                showState(ARG_NOT_FOUND)
            }
        }
        updateListView()
    }

    /**
     * Linear search returning the first row with the same SSID, or -1.
     */
    private fun indexOfSsid(list: List<ScanResult>, r: ScanResult): Int {
        for ((index, t) in list.withIndex()) {
            if (r.SSID == t.SSID) {
                return index
            }
        }
        return -1
    }

    /**
     * An access point whose BSSID is already connected only gets a toast. Otherwise WifiHelper
     * tries to connect; on success the attempt starts, and on failure a password dialog builds a
     * configuration from the callback's result and its cipher, adds it and enables it. addNetwork
     * returns -1 on failure, which makes enableNetwork return false and takes the failure branch.
     */
    private fun connectWifi(item: ScanResult) {
        val connectedBssid = item.BSSID == WifiHelper.instance.wifiManager.connectionInfo.bssid
        if (connectedBssid) {
            ToastHelper.show(context, getString(R.string.tip_wifi_connected))
            return
        }

        WifiHelper.instance.connectToNetwork(context!!, wifiList, item.SSID) { success, r ->
            if (success) {
                val eb = Analytics.EventBuilder("get_wifi_star")
                eb.put("key1",
                    if (NetworkUtils.instance.isWifiConnected(context!!)) "0" else "1"
                )
                eb.send()
                startConnecting(item)
            } else {
                activity?.let { a ->
                    val dialog = InputPasswordDialog()
                    // The dialog and configuration use the callback's result r, while
                    // startConnecting still gets the tapped item.
                    dialog.setDisplayName(r.SSID)
                    dialog.setCallback { password ->
                        val conf = WifiHelper.instance.createConfiguration(
                            r.SSID, password,
                            WifiHelper.instance.getCipherFromCapabilities(r.capabilities)
                        )

                        WifiHelper.instance.requireScanResult(r)
                        val newNetworkId = WifiHelper.instance.wifiManager.addNetwork(conf)
                        val enableOk = WifiHelper.instance.wifiManager.enableNetwork(newNetworkId, true)
                        if (enableOk) {
                            val eb = Analytics.EventBuilder("get_wifi_star")
                            eb.put("key1",
                                if (NetworkUtils.instance.isWifiConnected(dialog.context!!)) "0" else "1"
                            )
                            eb.send()

                            startConnecting(item)
                        } else {
                            val eb = Analytics.EventBuilder("get_wifi_star")
                            eb.put("key1",
                                if (NetworkUtils.instance.isWifiConnected(dialog.context!!)) "0" else "1"
                            )
                            eb.send()

                            val eb2 = Analytics.EventBuilder("get_wifi_result")
                            // The failure branch also reports result "1" to match the step-two
                            // event.
                            eb2.put("key1", "1") //失败
                            eb2.send()

                            ToastHelper.show(dialog.context!!, "创建连接失败")
                        }
                    }
                    dialog.showInActivity(a as? AppCompatActivity)
                }
            }
        }
    }

    /**
     * Starts an attempt: state 1, no pending step two, loading animations, connecting screen.
     */
    private fun startConnecting(item: ScanResult) {
        connectState = 1
        pendingConnect.set(false)
        wifiCV.startLoadingAnimations()
        wifiCV.setScanResult(item)
        showState(ARG_CONNECTING)
    }

    /**
     * The SSID from WifiInfo comes wrapped in double quotes, so the first and last characters are
     * dropped; names over 8 characters are cut, so "HomeNetwork" becomes "HomeNetw...". It runs
     * only with a completed supplicant state and a name longer than 2 characters.
     */
    private fun updateWifiName() {
        val wifiName = WifiHelper.instance.wifiManager.connectionInfo.ssid
        wifiName?.let { name ->
            if (name.length > 2) {
                val connectedBssid =
                        WifiHelper.instance.wifiManager.connectionInfo.supplicantState == SupplicantState.COMPLETED
                if (connectedBssid) {
                    val tmpName = name.substring(1, name.length - 1)
                    if (tmpName.length > 8) {
                        requireView().findViewById<TextView>(R.id.tvWifiName).text =
                            tmpName.substring(0, 8) + "..."
                    } else {
                        requireView().findViewById<TextView>(R.id.tvWifiName).text = tmpName
                    }
                }
            }
        }
    }

    /**
     * Animates only on transitions into or out of no network, using lastNetworkState: losing the
     * network shrinks the background to 0.41 over 300 ms and then shows the no-network image;
     * regaining it from -1 or the first call grows it back, and the listener reveals the icons.
     */
    private fun updateNetworkIcon() {
        val type = NetworkUtils.instance.getNetworkType(context!!)
        var mobile = false
        if (type == -1) {
            if (lastNetworkState != -1) {
                requireView().findViewById<RouterView>(R.id.routerView).hide()
                requireView().findViewById<AppCompatImageView>(R.id.ivWifiBg).animate()
                        .scaleX(0.41f)
                        .scaleY(0.41f)
                        .setDuration(300)
                        .setListener(object : Animator.AnimatorListener {
                            override fun onAnimationRepeat(p0: Animator?) {
                            }

                            override fun onAnimationEnd(p0: Animator?) {
                                requireView().findViewById<AppCompatImageView>(R.id.ivNoNetwork).visibility =
                                        View.VISIBLE
                            }

                            override fun onAnimationCancel(p0: Animator?) {
                            }

                            override fun onAnimationStart(p0: Animator?) {
                            }

                        })
                        .start()
            }
        } else {
            if (lastNetworkState == -1 || lastNetworkState == -2) {
                requireView().findViewById<AppCompatImageView>(R.id.ivWifiBg).animate()
                        .scaleX(1.0f)
                        .scaleY(1.0f)
                        .setDuration(300)
                        .setListener(NetworkViewAnimatorListener(type, this))
                        .start()
            }
            mobile = true
        }

        if (type == ConnectivityManager.TYPE_WIFI) {
            // Icons are shown at once only when the network was already up; after a transition the
            // grow animation's listener shows them.
            if (lastNetworkState != -1 && lastNetworkState != -2) {
                requireView().findViewById<AppCompatImageView>(R.id.ivWifi).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvWifiName).visibility = View.VISIBLE
            }
            updateWifiName()
            if (lastNetworkState == -1 || lastNetworkState == -2) {
                requireView().findViewById<RouterView>(R.id.routerView).show()
            }
            mobile = false
        } else {
            requireView().findViewById<AppCompatImageView>(R.id.ivWifi).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvWifiName).visibility = View.GONE
        }

        if (mobile) {
            // Types 2 and 3 show "3G" and any other non-Wi-Fi type shows "5G".
            val mobileType = when (type) {
                2, 3 -> "3G"
                else -> "5G"
            }
            requireView().findViewById<TextView>(R.id.tvMobileTraffic).text = mobileType
            if (lastNetworkState != -1 && lastNetworkState != -2) {
                requireView().findViewById<TextView>(R.id.tvMobileTraffic).visibility =
                        View.VISIBLE
            }
            if (lastNetworkState == -1 || lastNetworkState == -2) {
                requireView().findViewById<RouterView>(R.id.routerView).show()
            }
        } else {
            requireView().findViewById<TextView>(R.id.tvMobileTraffic).visibility = View.GONE
        }

        // Stored last so the next call can detect a transition.
        lastNetworkState = type
    }

    /**
     * While connectState is 1 or 2 any request becomes the connecting screen, and 3 becomes the
     * error screen; for example showState(ARG_DATA) during a failed attempt shows wifiCV. Each
     * area is then shown only for its own state, and lastListState records the state actually
     * shown.
     */
    private fun showState(state: Int) {
        var ret = state
        if (connectState == 1 || connectState == 2) {
            ret = ARG_CONNECTING
        } else if (connectState == 3) {
            ret = ARG_CONNECT_STEP2_ERROR
        }
        if (ret == ARG_DATA) {
            requireView().findViewById<Group>(R.id.groupList).visibility = View.VISIBLE
        } else {
            requireView().findViewById<Group>(R.id.groupList).visibility = View.GONE
        }

        if (ret == ARG_CONNECTING || ret == ARG_CONNECT_STEP2_ERROR) {
            requireView().findViewById<WifiConnectingView>(R.id.wifiCV).visibility = View.VISIBLE
        } else {
            requireView().findViewById<WifiConnectingView>(R.id.wifiCV).visibility = View.GONE
        }

        if (ret == ARG_NOT_FOUND) {
            requireView().findViewById<Group>(R.id.groupNotFound).visibility = View.VISIBLE
        } else {
            requireView().findViewById<Group>(R.id.groupNotFound).visibility = View.GONE
        }

        if (ret == ARG_LOADING) {
            requireView().findViewById<InSearchView>(R.id.inSearchView).visibility = View.VISIBLE
        } else {
            requireView().findViewById<InSearchView>(R.id.inSearchView).visibility = View.GONE
        }

        if (ret == ARG_WIFI_OFF) {
            requireView().findViewById<Group>(R.id.groupNotOpen).visibility = View.VISIBLE
            NetworkUtils.instance.isMobileNetwork(context!!)
        } else {
            requireView().findViewById<Group>(R.id.groupNotOpen).visibility = View.GONE
        }

        lastListState = ret
    }

    fun refreshData() {
    }

    /**
     * Screen states for showState; ARG_CONNECTING and ARG_CONNECT_STEP2_ERROR both show the
     * connecting view.
     */
    companion object {
        const val ARG_DATA = 1
        const val ARG_NOT_FOUND = 4
        const val ARG_LOADING = 5
        const val ARG_CONNECTING = 2
        const val ARG_WIFI_OFF = 6
        const val ARG_CONNECT_STEP2_ERROR = 3
    }
}

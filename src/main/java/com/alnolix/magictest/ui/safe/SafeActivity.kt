/*
 * Runs a connection check screen whose timing depends on a rewarded ad. A tap, or a launch through
 * startAuto, calls startSafeCheck, which requests the reward ad and plays staggered loader
 * animations. The endless last loader checks for the reward ad on its first repeat, or 2.3 s
 * later. It then either shows the ad through startSafeTest or goes straight to the result through
 * restartSafe. speedState (1, 2, 3) is the shared state that gates showSafeResult, the home-key
 * handler and the EventBus ad callbacks, which all run on the main thread. The result is revealed
 * through a chain of nested animator listeners that ends in a button opening the speed screen.
 */
package com.alnolix.magictest.ui.safe

import storage.prefs.local.core.PrefsStore
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.util.SparseArray
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import app.ad.setup.UniqueIdRegistry
import app.clean.scan.reportAction
import app.clean.scan.showRewardAd
import app.clean.scan.submitAction
import app.common.util.DeviceUtils
import app.common.util.NetworkUtils
import app.common.util.WifiHelper
import app.enter.tip.rx.StackTracePrinter
import com.alnolix.magictest.R
import com.alnolix.magictest.base.BaseActivity
import com.alnolix.magictest.event.AdScreenDestroyEvent
import com.alnolix.magictest.event.SafeUseEvent
import com.alnolix.magictest.event.SpeedHomeBackEvent
import com.alnolix.magictest.ui.MainActivity
import com.alnolix.magictest.ui.speed.SpeedActivity
import com.alnolix.magictest.ui.speed.SpeedWindowActivity
import com.eltetix.commerce.adhelper.AdUtils
import com.eltetix.commerce.adhelper.AppAdManager
import com.eltetix.commerce.adhelper.evnet.AdDismissEvent
import com.eltetix.commerce.adhelper.evnet.AdFailedEvent
import com.eltetix.commerce.adhelper.evnet.AdSucEvent
import com.eltetix.commerce.adhelper.receiver.HomeWatcherReceiver
import com.eltetix.commerce.utils.AppUtils
import com.eltetix.statisticssdklib.beans.ProtocolActionEntity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Random
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import kotlinx.android.synthetic.main.activity_safe.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import a.earn.network.utils.LogUtil

class SafeActivity : BaseActivity() {

    /**
     * Both launchers start this screen for a result with request code 666; startAuto also sets
     * IS_SPEED_AUTO and IS_FIRST_SPEED, so initData begins the check without a tap.
     */
    companion object {
        fun start(fragmentActivity: Activity) {
            val intent = Intent()
            intent.setClass(fragmentActivity, SafeActivity::class.java)
            fragmentActivity.startActivityForResult(intent, 666)
        }

        fun startAuto(fragmentActivity: Activity) {
            val intent = Intent()
            intent.setClass(fragmentActivity, SafeActivity::class.java)
            val bundle = Bundle()
            bundle.putBoolean("IS_SPEED_AUTO", true)
            bundle.putBoolean("IS_FIRST_SPEED", true)
            intent.putExtras(bundle)
            fragmentActivity.startActivityForResult(intent, 666)
        }
    }

    private var autoStart = false
    // 1: 未开始, 2: 检测中, 3: 检测完成
    private var speedState = 1
    /**
     * Starts true and is cleared by loadAd(adId) inside startSafeCheck; restartSafe and
     * startSafeTest do nothing while it is still true, so neither can run before the reward ad has
     * been requested.
     */
    private var speedLocked = true
    /**
     * When true, onResume calls showSafeResult. The ad dismiss event, the ad-screen-destroy event
     * and the home key set it, and loadAd clears it for a non-table ad that is not already
     * loading.
     */
    private var resultOnResume = false
    /**
     * True until startSafeCheck runs. It makes the check start once per instance, limits the start
     * event to the first tap, and lets a freshly loaded table ad show only before the check
     * starts. It is not read back from SP_IS_FIRST_SAFE.
     */
    private var firstSafe = true
    /**
     * Set by the showRewardAd callback. During the check the home-key handler reads it to choose
     * between showing the result here and leaving for MainActivity; it is cleared once used or
     * when an ad closes.
     */
    private var adAllowed = false
    /**
     * Only debounces the recordClick call in the home handler, for 1000 ms after each press.
     */
    private var homeBackEnabled = true
    /**
     * Express view of the loaded info ad; attachAdView moves it into cv_ad, and loadAd reuses it
     * instead of loading again.
     */
    private var adContainer: ViewGroup? = null
    private val infoAdId = UniqueIdRegistry.wifiSpeedInfoId()
    private val tableAdId = UniqueIdRegistry.wifiSpeedTableScreenId()
    private val adId = UniqueIdRegistry.wifiSafeRewardId()

    override fun getLayoutId(): Int = R.layout.activity_safe

    /**
     * Wires the buttons, starts the check at once for auto launches, and fills the connection
     * labels; with IS_SPEED_AUTO set, the check starts before the network labels are filled.
     */
    override fun initData(savedInstanceState: Bundle?) {
        val extras = intent.extras
        val firstSpeed = extras?.getBoolean("IS_FIRST_SPEED", false)
        val isFirstSpeed = firstSpeed == true
        // The start event is reported only on the first tap; later taps still reach
        // startSafeCheck, which does nothing once firstSafe is false.
        tvSafe.setOnClickListener {
            if (firstSafe) {
                val action = ProtocolActionEntity("WiFi_security_start")
                submitAction(action)
                reportAction(action)
            }
            startSafeCheck()
        }
        ivBack.setOnClickListener {
            recordClick("0")
            finish()
        }
        // nextInt(21) gives 0..20, so safeValue falls in 30..50 and speedValue in 20..40; both
        // values are only logged.
        val safeValue = Random().nextInt(21) + 30
        val speedValue = Random().nextInt(21) + 20
        Log.d(className, "信号强度:$safeValue" + " 可加速:$speedValue")

        val extras1 = intent.extras
        val autoSpeed = extras1?.getBoolean("IS_SPEED_AUTO", false)
        val isAutoSpeed = autoSpeed == true
        // A check started this way skips the start-tap event; startSafeCheck sets speedState to 2
        // again itself.
        if (isAutoSpeed) {
            speedState = 2
            autoStart = true
            startSafeCheck()
        }

        // 1 为 WiFi
        val networkType = NetworkUtils.getNetworkType(this)
        // -1 and -2 count as not connected, and 1 is excluded because Wi-Fi has its own branch, so
        // isConnected is true only for the other types.
        val isConnected = (networkType != -1
                && networkType != 1
                && networkType != -2)
        if (networkType == 1) {
            val connectionInfo = WifiHelper.wifiManager.connectionInfo
            val ssid = connectionInfo.ssid
            if (ssid != null) {
                // substring drops the first and last characters, which are the quotes Android
                // places around a UTF-8 SSID; intToIp turns WifiInfo's int address into text.
                tvCurrentConnect.text = getString(R.string.the_current_connection_s, "${ssid.substring(1, ssid.length - 1)}")
                tvWifiName.text = getString(R.string.wifi_1_s, WifiHelper.intToIp(WifiHelper.wifiManager.connectionInfo.ipAddress))
                tvWifiName.visibility = View.VISIBLE
            }
            tvSpeed4.setText(R.string.id_check_wifi_state)
        } else {
            if (isConnected) {
                // Any connected type other than 2, 3 or 4 is labelled 5G, for example a type of 5
                // or 0.
                val desc = when (networkType) {
                    2 -> "2G"
                    3 -> "3G"
                    4 -> "4G"
                    else -> "5G"
                }
                tvCurrentConnect.text = getString(R.string.the_current_connection_s, desc)
            }
            tvSpeed4.setText(R.string.id_check_network_state)
        }

        // The detail panel is filled from getConnectionInfo2 whatever the network type, and left
        // untouched when it returns null.
        val connectionInfo2 = WifiHelper.getConnectionInfo2()
        if (connectionInfo2 != null) {
            tvWifiNameDetail.text = connectionInfo2.ssid.substring(1, connectionInfo2.ssid.length - 1)
            tvEncryption.text = WifiHelper.getSecurityType()
            tvWifiSpeed.text = connectionInfo2.linkSpeed.toString() + "Mbps"
            tvIp.text = WifiHelper.intToIp(connectionInfo2.ipAddress)
            tvMac.text = connectionInfo2.bssid
        }
    }

    /**
     * Spins 2880 degrees every 6000 ms, which is eight turns at 750 ms each, the same rate as
     * createLoaderAnimator, and repeats until cancelled; being lazy, it is built when
     * showSafeAnimation first uses it.
     */
    private val mLastLoadingOa: ObjectAnimator by lazy {
        val loading = ObjectAnimator.ofFloat(ivLoading6, "rotation", 0f, 2880f)
        loading.duration = 6000
        loading.interpolator = LinearInterpolator()
        loading.repeatCount = ObjectAnimator.INFINITE
        loading.addListener(object : AnimatorListenerAdapter() {
            // Lets the ad check below run only on the first repeat after each start, that is 6000
            // ms in.
            private var firstRepeat = true

            override fun onAnimationStart(animation: Animator) {
                Log.d("lumo", "lastLoadingOa onAnimationStart")
                firstRepeat = true
            }

            override fun onAnimationRepeat(animation: Animator) {
                Log.d("lumo", "lastLoadingOa onAnimationRepeat")
                if (firstRepeat) {
                    firstRepeat = false
                    // With the reward ad already cached, the spinner stops at 6000 ms. Otherwise
                    // it keeps spinning 2300 more ms, about 8300 ms in all, then stops whether or
                    // not the ad arrived.
                    if (AppAdManager.getInstance().getAd(adId) != null) {
                        mLastLoadingOa.cancel()
                        startLoadingAnimation()
                    } else {
                        val disposable = Observable.timer(2300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe({
                            mLastLoadingOa.cancel()
                            startLoadingAnimation()
                        }, StackTracePrinter.INSTANCE)
                        if (disposable != null && disposables != null) {
                            disposables.add(disposable)
                        }
                    }
                }
            }
        })
        loading
    }

    /**
     * Fades in the last loader's final icon over 500 ms, then picks the next step: a cached reward
     * ad leads to startSafeTest, no ad leads to restartSafe. The speedState check drops the choice
     * if the result is already shown.
     */
    private fun startLoadingAnimation() {
        val loading6 = ObjectAnimator.ofFloat(ivLoading6, "alpha", 0f, 1f)
        loading6.duration = 500
        loading6.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                ivLoading6.rotation = 0f
                ivLoading6.setImageResource(R.drawable.bg_speed_loading)
                ivLoading6.layoutParams.width = resources.getDimension(R.dimen.dp_16).roundToInt()
                ivLoading6.layoutParams.height = resources.getDimension(R.dimen.dp_16).roundToInt()
            }

            override fun onAnimationEnd(animation: Animator) {
                if (speedState != 2) {
                    return
                }
                //广告无法获取，直接测试完成.
                if (AppAdManager.getInstance().getAd(adId) != null) {
                    startSafeTest()
                } else {
                    restartSafe()
                }
            }
        })
        loading6.start()
    }

    /**
     * Runs once per instance. It persists SP_IS_FIRST_SAFE as false, posts SafeUseEvent, moves to
     * state 2, requests the reward ad and starts the check animation.
     */
    private fun startSafeCheck() {
        if (firstSafe) {
            PrefsStore.put("SP_IS_FIRST_SAFE", false)
            EventBus.getDefault().post(SafeUseEvent())
            firstSafe = false
            speedState = 2
            // loadAd comes before the animation so speedLocked is already cleared when
            // startLoadingAnimation later calls restartSafe or startSafeTest.
            loadAd(adId)
            showSafeAnimation()
            val action = ProtocolActionEntity("WiFi_Safety_inspection")
            submitAction(action)
            reportAction(action)
        }
    }

    /**
     * 如果广告已经缓存。展示插屏广告
     */
    fun showInteractionAd() {
        // When adShown returns null for the table ad, nothing is shown.
        val adWrapper = AppAdManager.getInstance().adShown(tableAdId)
        adWrapper?.optTikTokInteractionAd()?.showAd(this@SafeActivity)
    }

    /**
     * The state-2 guard plus the move to 3 below means only the first caller (ad dismiss, home
     * key, onResume, restartSafe) shows the result. It resizes the ad to the result width, fades
     * out the running views and re-enables back; SpeedEndListener continues once tvSpeeding has
     * faded.
     */
    fun showSafeResult() {
        if (speedState != 2) {
            return
        }
        LogUtil.d("lumo", "speedFinish")
        attachAdView(true)
        viewLine.animate().alpha(0f).setDuration(300).start()
        cl_run.animate().alpha(0f).setDuration(300).start()
        tvSpeeding.animate().alpha(0f).setDuration(300).setListener(SpeedEndListener()).start()
        updateBackButton(false)
        speedState = 3
        val action = ProtocolActionEntity("WiFi_Safety_succ")
        submitAction(action)
        reportAction(action)
        showInteractionAd()
    }

    /**
     * 广告无法获取，直接测试完成.
     */
    private fun restartSafe() {
        // Proceeds only after loadAd(adId) has cleared speedLocked, then closes the progress and
        // shows the result without an ad.
        if (speedLocked) {
            return
        }
        speedLocked = false
        closeProgress()
        showSafeResult()
    }

    /**
     * Same guard as restartSafe, then shows the reward ad; the result comes later from
     * onAdDismissEvent, onResume or the home key, not from here.
     */
    private fun startSafeTest() {
        if (speedLocked) {
            return
        }
        speedLocked = false
        closeProgress()
        showRewardAd(this@SafeActivity, adId) {
            adAllowed = true
        }
    }

    /**
     * Hides and disables back, fades out the start button, ad card and danger label over 300 ms
     * and then removes them, and fades in the running views after a 300 ms delay. Loaders 1 to 5
     * finish at 1500, 2500, 3500, 4500 and 5500 ms (spin plus a 500 ms fade), while the last
     * loader runs until its own listener stops it.
     */
    fun showSafeAnimation() {
        updateBackButton(true)
        tvSpeeding.visibility = View.VISIBLE
        spaceSpeeding.visibility = View.VISIBLE
        viewLine.visibility = View.VISIBLE
        cl_run.visibility = View.VISIBLE
        tvSafe.animate().alpha(0f).setDuration(300).start()
        cv_ad.animate().alpha(0f).setDuration(300).start()
        tvDanger.animate().alpha(0f).setDuration(300).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                tvSafe.visibility = View.GONE
                cv_ad.visibility = View.GONE
                tvDanger.visibility = View.GONE
            }
        }).start()
        viewLine.animate().alpha(1f).setDuration(300).setStartDelay(300).start()
        cl_run.animate().alpha(1f).setDuration(300).setStartDelay(300).start()
        tvSpeeding.animate().alpha(1f).setDuration(300).setStartDelay(300).start()
        // cl_run slides down from one full height above its place, using the height read at call
        // time.
        val animLayout = ObjectAnimator.ofFloat(cl_run, "translationY", -cl_run.getHeight().toFloat(), 0f)
        animLayout.duration = 300

        val animRunning = ObjectAnimator.ofFloat(cl_run, "alpha", 0f, 1f)
        animRunning.duration = 300

        val safeAnimator = AnimatorSet()
        safeAnimator.playTogether(
            animLayout,
            animRunning,
            createLoaderAnimator(ivLoading1, 1000, LoadingStep1Action),
            createLoaderAnimator(ivLoading2, 2000, LoadingStep2Action),
            createLoaderAnimator(ivLoading3, 3000, LoadingStep3Action),
            createLoaderAnimator(ivLoading4, 4000, LoadingStep4Action),
            createLoaderAnimator(ivLoading5, 5000, LoadingStep5Action),
            mLastLoadingOa
        )
        safeAnimator.start()

        safeView.startAnimations()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.anim_remove_out_to_right)
    }

    /**
     * Each LoadingStepNAction is passed as the onEnd callback of loader N in showSafeAnimation.
     */
    private object LoadingStep1Action : () -> Unit {
        override fun invoke() {
        }
    }

    private object LoadingStep2Action : () -> Unit {
        override fun invoke() {
        }
    }

    private object LoadingStep3Action : () -> Unit {
        override fun invoke() {
        }
    }

    private object LoadingStep4Action : () -> Unit {
        override fun invoke() {
        }
    }

    private object LoadingStep5Action : () -> Unit {
        override fun invoke() {
        }
    }

    /**
     * Requesting the reward ad clears speedLocked even if that ad is already loading or cached.
     * Table ads are only loaded. Other ads reuse a cached ad through onAdLoaded or an existing
     * info ad view; failing that, they load with the activity under key 0 and, for the info ad, a
     * Point of 312 by 0 under key 2.
     */
    fun loadAd(id: Int) {
        if (id == adId) {
            speedLocked = false
        }
        if (AppAdManager.getInstance().isAdLoading(id)) {
            return
        }

        if (tableAdId == id) {
            AppAdManager.getInstance().loadAd(this@SafeActivity, id)
            return
        }
        // Cleared here, so a pending result is not shown by the next onResume once a new load is
        // requested.
        resultOnResume = false
        if (AppAdManager.getInstance().getAd(id) != null) {
            onAdLoaded(id)
        } else {
            if (adContainer != null && id == infoAdId) {
                attachAdView(false)
                return
            }
            val arrays = SparseArray<Any>()
            arrays.put(0, this)
            if (id == infoAdId) {
                val localSize = Point()
                localSize.set(312, 0)
                arrays.put(2, localSize)
            }
            AppAdManager.getInstance().loadAd(id, arrays)
        }
    }

    /**
     * Failures are only logged; the reward ad case is covered by the loaders calling getAd
     * themselves.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdFailedEvent(event: AdFailedEvent) {
        when (event.id) {
            infoAdId -> Log.d(className, "onAdFailedEvent WIFI_SPEED_INFO")
            tableAdId -> Log.d(className, "onAdFailedEvent WIFI_SPEED_TABLE_SCREEN")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdLoad(adSuccessEvent: AdSucEvent) {
        onAdLoaded(adSuccessEvent.id)
    }

    /**
     * Called from onAdLoad and from loadAd when an ad is already cached. The info ad's express
     * view becomes adContainer, attached at the result width once speedState is 3 and the wider
     * width otherwise. A table ad is shown only while firstSafe is true, and other ids, including
     * the reward ad, are ignored.
     */
    fun onAdLoaded(id: Int) {
        when (id) {
            infoAdId -> {
                Log.d(className, "onAdLoad WIFI_SPEED_INFO")
                val adWrapper = AppAdManager.getInstance().adShown(infoAdId)
                if (adWrapper.optTikTokNativeExpressAd() != null) {
                    val tiktopExpressItemAd = adWrapper.optTikTokNativeExpressAd()
                    AdUtils.bindDislike(tiktopExpressItemAd, id, this@SafeActivity, true)
                    adContainer = tiktopExpressItemAd.expressView
                    attachAdView(speedState == 3)
                }
            }
            tableAdId -> {
                if (firstSafe) {
                    showInteractionAd()
                }
            }
        }
    }

    fun setHomeBackEnabled(enabled: Boolean) {
        this.homeBackEnabled = enabled
    }

    fun isHomeBackEnabled(): Boolean = homeBackEnabled

    fun recordClick(key3: String) {
    }

    /**
     * home键监听
     */
    private val homePressListener = object : HomeWatcherReceiver.HomePressListener() {
        // Acts by state. Before the check it returns to MainActivity and closes this screen.
        // During the check it shows the result here if the reward was granted, otherwise it leaves
        // as in state 1. After the result it brings MainActivity forward without finishing and
        // unregisters this listener.
        override fun onHomePressed() {
            // Only the recordClick call is held back for 1000 ms; the state handling below runs on
            // every press.
            if (isHomeBackEnabled()) {
                recordClick("2")
                setHomeBackEnabled(false)
                Handler().postDelayed({ setHomeBackEnabled(true) }, 1000)
            }
            if (speedState == 1) {
                val intent = Intent(this@SafeActivity, MainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                AppUtils.moveTaskToFront(this@SafeActivity, intent)
                finish()
            } else if (speedState == 2) {
                // This screen is brought back with resultOnResume set, so onResume also calls
                // showSafeResult, where the state guard makes that second call a no-op.
                if (adAllowed) {
                    val intent = Intent(this@SafeActivity, SafeActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    AppUtils.moveTaskToFront(this@SafeActivity, intent)
                    adAllowed = false
                    resultOnResume = true
                    showSafeResult()
                } else {
                    val intent = Intent(this@SafeActivity, MainActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    AppUtils.moveTaskToFront(this@SafeActivity, intent)
                    finish()
                }
            } else if (speedState == 3) {
                val intent = Intent(this@SafeActivity, MainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                AppUtils.moveTaskToFront(this@SafeActivity, intent)
                HomeWatcherReceiver.removeHomePressListener(this)

            }
        }

        override fun onRecentPressed() {
        }
    }

    /**
     * 64 matches the value passed to SpeedWindowActivity.start and SpeedActivity.start from the
     * result view; that screen's result code is forwarded to this screen's caller before closing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(
            "lumo",
            "SafeActivity onActivityResult requestCode:$requestCode resultCode:$resultCode "
        )

        // 关闭当前页面
        if (requestCode == 64) {
            setResult(resultCode)
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSpeedHomeBackEvent(event: SpeedHomeBackEvent) {
        // Returns 404 to the caller, closes, and brings MainActivity forward with
        // is_speed_home_back set.
        setResult(404)
        finish()
        val intent = Intent(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("is_speed_home_back", true)
        AppUtils.moveTaskToFront(this, intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 注册EventBus
        EventBus.getDefault().register(this)
        LogUtil.d(className, "onCreate")
        // EventBus is registered above before the loads below, so their AdSucEvent and
        // AdFailedEvent can reach this screen; both registrations are undone in onDestroy.
        HomeWatcherReceiver.addHomePressListeners(homePressListener)
        // The table and info ads are requested on open; the reward ad waits for startSafeCheck.
        loadAd(tableAdId)
        loadAd(infoAdId)
        val action = ProtocolActionEntity("WiFi_security")
        submitAction(action)
        reportAction(action)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        LogUtil.d(className, "onNewIntent")
    }

    /**
     * Covers a result that was triggered while an ad or another task covered this screen.
     */
    override fun onResume() {
        super.onResume()
        if (resultOnResume) {
            showSafeResult()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // 解绑eventbus
        LogUtil.d(className, "onDestroy")
        EventBus.getDefault().unregister(this)
        HomeWatcherReceiver.removeHomePressListener(homePressListener)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdDismissEvent(event: AdDismissEvent) {
        // Only the reward ad's dismissal ends the check; resultOnResume repeats the attempt on
        // resume, where the state guard makes it a no-op if it already ran.
        if (event.id == adId) {
            adAllowed = false
            resultOnResume = true
            showSafeResult()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdScreenDestroyEvent(event: AdScreenDestroyEvent) {
        // Applies to any ad screen, with no id check; the result appears on the next onResume only
        // if the check is still in state 2.
        adAllowed = false
        resultOnResume = true
    }

    /**
     * The view is first detached from its current parent, since a view can have only one, then
     * added centered to cv_ad at dp_292 wide after the check or dp_362 before it; with no ad view,
     * cv_ad is just emptied.
     */
    fun attachAdView(isSpeedFinished: Boolean) {
        if (adContainer?.parent != null) {
            val adParent = adContainer?.parent as? ViewGroup
            adParent?.removeView(adContainer)
        }
        cv_ad?.removeAllViews()
        if (adContainer != null) {
            val lp: FrameLayout.LayoutParams
            if (isSpeedFinished) {
                lp = FrameLayout.LayoutParams(resources.getDimension(R.dimen.dp_292).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            } else {
                lp = FrameLayout.LayoutParams(resources.getDimension(R.dimen.dp_362).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            lp.gravity = Gravity.CENTER
            cv_ad?.addView(adContainer, lp)
        }
    }

    /**
     * Back is ignored while ivBack is disabled, which lasts from showSafeAnimation until
     * showSafeResult.
     */
    override fun onBackPressed() {
        if (ivBack != null && ivBack.isEnabled) {
            super.onBackPressed()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // recordClick runs for every back key press, even when onBackPressed then ignores it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            recordClick("1")
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * true means the check is running: ivBack jumps to opaque, fades to transparent over 300 ms
     * and is disabled; false reverses the fade and enables it.
     */
    fun updateBackButton(show: Boolean) {
        ivBack?.setAlpha(if (show) 1f else 0f)
        ivBack?.animate()?.alpha(if (show) 0f else 1f)?.setDuration(300)?.start()
        ivBack?.setEnabled(!show)
    }

    /**
     * Runs once tvSpeeding has faded out in showSafeResult; it hides the running views, plays
     * safeView's success animation, then moves safeView and reveals the result texts and ad.
     */
    private inner class SpeedEndListener : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            cl_run.visibility = View.GONE
            tvSpeeding.visibility = View.GONE
            spaceSpeeding.visibility = View.GONE
            safeView.playSuccessAnimation(object : () -> Unit {
                override fun invoke() {
                    // After the success animation, safeView moves dp_44 right and dp_136 up and
                    // shrinks to 0.8 in 300 ms while the result texts and ad fade in.
                    val safeAnim = ObjectAnimator.ofFloat(safeView, "translationX", 0F, resources.getDimension(R.dimen.dp_44))

                    val texAnim = ObjectAnimator.ofFloat(
                        safeView,
                        "translationY",
                        0F,
                        -resources.getDimension(R.dimen.dp_136)
                    )
                    val scalX = ObjectAnimator.ofFloat(safeView, "scaleX", 1f, 0.8f)
                    val scaley = ObjectAnimator.ofFloat(safeView, "scaleY", 1f, 0.8f)
                    val rightAnim = AnimatorSet()
                    rightAnim.playTogether(safeAnim, texAnim, scalX, scaley)
                    rightAnim.duration = 300
                    rightAnim.start()
                    tvCheckDetail.visibility = View.VISIBLE
                    ivTriangle.visibility = View.VISIBLE
                    tvFinishMsg.visibility = View.VISIBLE
                    cv_ad.visibility = View.VISIBLE
                    tvCheckDetail.animate().alpha(1f).setDuration(300).start()
                    ivTriangle.animate().alpha(1f).setDuration(300).start()
                    tvFinishMsg.animate().alpha(1f).setDuration(300).start()
                    cv_ad.animate().alpha(1f).setDuration(300).start()
                    // The listener sits on viewLine's fade, so the go button appears only after
                    // the result texts have faded in.
                    viewLine.animate().alpha(1f).setListener(ResultRevealListener()).setDuration(300).start()
                }

                // Slides tvGoSpeed down from dp_26 above its place while fading it in over 300 ms,
                // and arms the detail button.
                private inner class ResultRevealListener : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        val goAnim = ObjectAnimator.ofFloat(
                            tvGoSpeed,
                            "translationY",
                            -resources.getDimension(R.dimen.dp_26),
                            0f
                        )
                        val alphaAnim = ObjectAnimator.ofFloat(tvGoSpeed, "alpha", 0f, 1f)
                        val newUserSpeedAnmi = AnimatorSet()
                        newUserSpeedAnmi.playTogether(goAnim, alphaAnim)
                        newUserSpeedAnmi.addListener(GoSpeedAnimListener(goAnim, alphaAnim))
                        newUserSpeedAnmi.duration = 300
                        newUserSpeedAnmi.start()
                        tvCheckDetail.setOnClickListener(CheckDetailClickListener())

                    }

                    /**
                     * Tapping detail swaps the detail button and triangle for the running view at
                     * full opacity.
                     */
                    private inner class CheckDetailClickListener : View.OnClickListener {
                        override fun onClick(v: View) {
                            tvCheckDetail.visibility = View.GONE
                            ivTriangle.visibility = View.GONE
                            cl_run.visibility = View.VISIBLE
                            cl_run.alpha = 1F
                        }
                    }

                    private inner class GoSpeedAnimListener(val goAnim: ObjectAnimator, val alphaAnim: ObjectAnimator) :
                        AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator) {
                            super.onAnimationStart(animation)
                            tvGoSpeed.visibility = View.VISIBLE
                        }

                        /**
                         * The click listener is set only after the slide-in ends, so taps during
                         * those 300 ms do nothing.
                         */
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            tvGoSpeed.setOnClickListener(GoSpeedClickListener())
                        }

                        /**
                         * When DeviceUtils.isAndroidOreoOrAbove() is true SpeedWindowActivity
                         * opens, otherwise SpeedActivity, both with 64, which onActivityResult
                         * uses to forward the result and close.
                         */
                        private inner class GoSpeedClickListener : View.OnClickListener {
                            override fun onClick(v: View) {
                                if (DeviceUtils.isAndroidOreoOrAbove()) {
                                    SpeedWindowActivity.start(this@SafeActivity, false, 64, false)
                                } else {
                                    SpeedActivity.start(this@SafeActivity, false, 64, false)
                                }

                            }

                        }

                    }

                }

            })

        }

    }

    /**
     * Spins the view at one turn per 750 ms for duration ms (1000 ms gives 480 degrees, 5000 ms
     * gives 2400), then fades it in over 500 ms starting at duration. At fade start the view is
     * reset to 0 degrees, given bg_speed_loading and sized 16dp; onEnd runs when the fade ends.
     */
    fun createLoaderAnimator(loulView: ImageView, duration: Long, onEnd: () -> Unit): Animator {
        val rotationAnimator = ObjectAnimator.ofFloat(loulView, "rotation", 0f, 360f * (duration / 750f))
        rotationAnimator.duration = duration
        rotationAnimator.interpolator = LinearInterpolator()
        val alphaAnim = ObjectAnimator.ofFloat(loulView, "alpha", 0f, 1f)
        alphaAnim.startDelay = duration
        alphaAnim.duration = 500
        alphaAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                loulView.rotation = 0f
                loulView.setImageResource(R.drawable.bg_speed_loading)
                loulView.layoutParams.width = resources.getDimension(R.dimen.dp_16).roundToInt()
                loulView.layoutParams.height = resources.getDimension(R.dimen.dp_16).roundToInt()
            }

            override fun onAnimationEnd(animation: Animator) {
                onEnd()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        val safeAnimator = AnimatorSet()
        safeAnimator.playTogether(rotationAnimator, alphaAnim)
        return safeAnimator
    }
}

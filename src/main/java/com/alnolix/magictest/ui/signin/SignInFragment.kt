/*
 * Drives a sign-in tab that shows the user's points, opens four mini-game screens and runs a
 * repeatable video-ad mission with a cooldown. Mission state arrives from LotteryPresenter through
 * onSignMission, which decides how the mission row looks: hidden, done for the day, ready, or
 * counting down. Tapping a ready mission records its lottery id and loads a reward ad. EventBus ad
 * events then show the ad, report its start and finish, and on dismissal request the lottery
 * result for the recorded id. The fragment registers on EventBus in onActivityCreated and
 * unregisters in onDestroyView, so subscriber methods run only between those two calls.
 */
package com.alnolix.magictest.ui.signin

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.animation.DecelerateInterpolator
import app.core.main.ads.video.FullVideoAdPresenter
import app.ad.setup.UniqueIdRegistry
import app.analytics2.Analytics
import app.clean.scan.reportAction
import app.clean.scan.showRewardAd
import app.clean.scan.showToast
import app.common.util.MoneyFormatter
import app.lottery.callback.LotterySignDayListener
import app.lottery2.LotteryRepository
import app.lottery2.UserDataProvider
import com.alnolix.magictest.R
import com.alnolix.magictest.base.BaseActivity
import com.alnolix.magictest.base.BaseMVPFragment
import com.alnolix.magictest.bean.LotteryItem
import com.alnolix.magictest.bean.LotteryMissionBean
import com.alnolix.magictest.event.LotteryListResultEvent
import com.alnolix.magictest.event.TimeChangeEvent
import com.alnolix.magictest.ui.MainActivity
import com.alnolix.magictest.ui.dialog.RewardVideoResultDialog
import com.alnolix.magictest.ui.game.idiom.IdiomGameActivity
import com.alnolix.magictest.ui.game.lotteryphone.LotteryPhoneActivity
import com.alnolix.magictest.ui.game.luckyPan.LuckyPanActivity
import com.alnolix.magictest.ui.game.scratchcard.ScratchCardActivity
import com.eltetix.commerce.adhelper.AppAdManager
import com.eltetix.commerce.adhelper.evnet.AdDismissEvent
import com.eltetix.commerce.adhelper.evnet.AdFailedEvent
import com.eltetix.commerce.adhelper.evnet.AdRewardEvent
import com.eltetix.commerce.adhelper.evnet.AdSucEvent
import com.eltetix.commerce.commercelib.result.AdWrapper
import com.eltetix.statisticssdklib.beans.ProtocolActionEntity
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.fragment_sign_in.*
import lottery.sign.LotteryPresenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import a.earn.network.utils.LogUtil

class SignInFragment : BaseMVPFragment<LotteryPresenter>(R.layout.fragment_sign_in), LotterySignDayListener,
  View.OnClickListener {

  private lateinit var showFullVideoAdProxy: FullVideoAdPresenter
  /**
   * Holds the running cooldown countdown; each place that starts, resets or tears down the mission
   * disposes it first, so only one countdown writes to tv_get_reward at a time.
   */
  private var countdownDisposable: Disposable? = null
  /**
   * Jump animation on linear_coin that marks the mission as ready; it is started when the cooldown
   * is zero or ends, and cancelled for the done, waiting and reset states.
   */
  private lateinit var animatorObject: Animator
  /**
   * Lottery id of the mission last tapped; it stays -1 until a mission row is tapped, and
   * onVideoAdDismiss asks the presenter to resolve this id.
   */
  private var pendingMissionId: Int = -1
  /**
   * Id of the ad this fragment asked AppAdManager to load; while it is -1 the success, failure and
   * reward handlers ignore events, since they compare event ids against it.
   */
  private var adRequestId: Int = -1

  override fun createPresenter(): LotteryPresenter = LotteryPresenter()

  private fun refreshSignInData() {
    // Skips the refresh once the view is gone, since presenter callbacks write to synthetic view
    // references.
    if (view == null) {
      return
    }
    presenter.checkAndRefresh()
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // The ad presenter must exist before the click handlers and lifecycle callbacks below use it;
    // activity!! throws if the fragment is detached.
    showFullVideoAdProxy = FullVideoAdPresenter(activity!! as BaseActivity)
    cl_lottery_phone.setOnClickListener(this)
    cl_scratch_card.setOnClickListener(this)
    cl_luck_pan.setOnClickListener(this)
    cl_idiom.setOnClickListener(this)
    iv_pig.setOnClickListener(this)
    animatorObject = AnimatorInflater.loadAnimator(context, R.animator.anim_jump_mission_coin)
    animatorObject.setTarget(linear_coin)
    refreshSignInData()
    LogUtil.e(logTag, "onActivityCreated")
    // Registration here pairs with the unregister in onDestroyView; the subscriber methods touch
    // views, so they must not run outside that span.
    EventBus.getDefault().register(this)

    // Each of the four coin views gets its own animator instance, because one Animator drives one
    // target at a time.
    val anim1 = AnimatorInflater.loadAnimator(context, R.animator.anim_jump_mission_coin)

    anim1.setTarget(linear_coin_1)

    anim1.start()

    val anim2 = AnimatorInflater.loadAnimator(context, R.animator.anim_jump_mission_coin)

    anim2.setTarget(linear_coin_2)

    anim2.start()

    val anim3 = AnimatorInflater.loadAnimator(context, R.animator.anim_jump_mission_coin)

    anim3.setTarget(linear_coin_3)

    anim3.start()

    val anim4 = AnimatorInflater.loadAnimator(context, R.animator.anim_jump_mission_coin)

    anim4.setTarget(linear_coin_4)

    anim4.start()


    this.showFullVideoAdProxy.onCreateAd()
  }

  override fun onClick(v: View?) {
    if (v == cl_lottery_phone) {
      // The game screen opens only when the callback reports that no ad was shown; the 0 argument
      // is passed to FullVideoAdPresenter the same way in all four branches.
      showFullVideoAdProxy.showAd(activity!!, 0, { showed ->
        if (!showed) {
          context?.let { LotteryPhoneActivity.start(it) }
        }
      })

    } else if (v == cl_scratch_card) {

      showFullVideoAdProxy.showAd(activity!!, 0, { showed ->
        if (!showed) {

          context?.let { ScratchCardActivity.start(it) }
        }
      })
    } else if (v == cl_luck_pan) {
      showFullVideoAdProxy.showAd(activity!!, 0, { showed ->
        if (!showed) {
          context?.let { LuckyPanActivity.navigator.launch(it) }
        }
      })
    } else if (v == cl_idiom) {
      showFullVideoAdProxy.showAd(activity!!, 0, { showed ->
        if (!showed) {

          IdiomGameActivity.start(context)
        }
      })
    } else if (v == iv_pig) {
      (activity as MainActivity).selectTab(4)
      reportAction(ProtocolActionEntity("Earn_click").setTab("0"))
    }
  }

  override fun onResume() {
    super.onResume()
    // Replays the points count-up each time the fragment resumes, so the figures follow the latest
    // user info.
    animatePoints()
    showFullVideoAdProxy.onResumeAd()
  }

  override fun onStop() {
    super.onStop()
    showFullVideoAdProxy.onStartAd()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    showFullVideoAdProxy.onStopAd()
    // Stops the countdown so its doOnComplete can no longer touch the destroyed views.
    if (countdownDisposable != null && !countdownDisposable!!.isDisposed) {
      countdownDisposable!!.dispose()
    }
    EventBus.getDefault().unregister(this)

  }

  private fun resetMissionView() {

    if (countdownDisposable != null && !countdownDisposable!!.isDisposed) {
      countdownDisposable!!.dispose()
    }
    // Returns the row to a neutral state with a zero count and a click listener that does nothing;
    // the real state comes back when the refresh started by timeChange reaches onSignMission.
    tv_mission_title.text = "看视频赚金币（0/9）"
    tv_get_reward.background = ContextCompat.getDrawable(context!!, R.drawable.mission_done_bg)
    tv_get_reward.text = "立即领取"
    tv_get_reward.setTextColor(Color.WHITE)
    cl_video_mission.setOnClickListener(IdleVideoMissionClickListener)
    tv_video_reward.text = "+" + 0

    if (animatorObject.isRunning) {
      animatorObject.cancel()
    }
  }

  // The listeners below swallow clicks while the video mission can't be started.
  private object IdleVideoMissionClickListener : View.OnClickListener {

    override fun onClick(v: View) {

    }
  }

  private object DoneVideoMissionClickListener : View.OnClickListener {
    override fun onClick(v: View) {

    }
  }

  private object WaitVideoMissionClickListener : View.OnClickListener {
    override fun onClick(v: View) {

    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onVideoAdDismiss(event: AdDismissEvent) {
    LogUtil.e(logTag, "AdDismissEvent")
    // Only the reward-video module's dismissal counts; the result is fetched for pendingMissionId,
    // so the id recorded when the mission was tapped decides which lottery is resolved.
    if (event.id == UniqueIdRegistry.rewardVideoModuleId) {
      presenter.requestLotteryResult(pendingMissionId) { result ->
        val dialog = RewardVideoResultDialog()

        // Only the first award is shown and reported; an empty awards list would throw here.
        dialog.setContent(result.awards[0].content)
        dialog.show(activity as? AppCompatActivity)
        presenter.onVideoWatched()
        val eventBuilder = Analytics.EventBuilder("task_finish")
        eventBuilder.put("key1", "1")
        eventBuilder.put("key2", result.awards[0].content)

        eventBuilder.send()
      }
    }
  }

  /**
   * 广告获取失败
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onVideoAdLoadFail(event: AdFailedEvent) {
    // The progress indicator from loadRewardAd is closed for every failure event, even ones for
    // other ad ids; only a matching id shows the network error toast.
    endProgress()
    LogUtil.e(logTag, "AdFailedEvent")
    if (event.id == adRequestId) {
      showToast(this, getString(R.string.net_error))
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onVideoAdLoadSuccess(event: AdSucEvent) {
    // As with failures, progress ends for any success event, but only the requested id is shown.
    endProgress()

    LogUtil.e(logTag, "AdSucEvent")
    if (event.id == adRequestId) {
      activity?.let { fragmentActivity ->
        showRewardAd(fragmentActivity, event.id) {

          // The callback value is reported as VideoAD_start only when it is an AdWrapper, tagged
          // with its module id and ad id.
          val adWrapper = it as? AdWrapper
          if (null != adWrapper) {
            val requestParam = adWrapper.adRequestParam
            val moduleId = requestParam.moduleId
            val loaderParam = adWrapper.loaderParam
            val adId = loaderParam.adId
            reportAction(
              ProtocolActionEntity("VideoAD_start")
                .setTab(moduleId.toString())
                .setEntry(adId)
            )
          }
        }
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onVideoAdReward(event: AdRewardEvent) {
    // Reports VideoAD_finish for the requested ad; showing the reward result happens later, in
    // onVideoAdDismiss.
    if (event.id == adRequestId) {
      val requestParam = event.adObject.adRequestParam
      val moduleId = requestParam.moduleId
      val loaderParam = event.adObject.loaderParam
      val adId = loaderParam.adId
      LogUtil.e(logTag, "onVideoAdReward moduleId : $moduleId , adId : $adId")
      reportAction(
        ProtocolActionEntity("VideoAD_finish")
          .setTab(moduleId.toString())
          .setEntry(adId)
      )
    }
  }

  private fun loadRewardAd() {
    reportAction(ProtocolActionEntity("Earn_click").setTab("3"))
    startProgress()
    // Setting adRequestId before loadAd lets the success and failure handlers recognise the events
    // for this request.
    adRequestId = UniqueIdRegistry.rewardVideoModuleId
    AppAdManager.getInstance().loadAd(adRequestId)

  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun refreshCoin(lotteryListResultEvent: LotteryListResultEvent) {
    // Any successful lottery list result triggers a presenter refresh so the shown coins catch up.
    if (lotteryListResultEvent.type == LotteryListResultEvent.TYPE_SUC) {
      presenter.refresh()
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun timeChange(timeChangeEvent: TimeChangeEvent) {
    // Synchronising time changes are ignored; other changes clear the mission row and reload it
    // from the presenter.
    if (timeChangeEvent.isSynchronize) {
      return
    }
    resetMissionView()

    refreshSignInData()
  }

  private fun animatePoints() {
    if (view == null) {
      return
    }
    val userInfo = UserDataProvider.getUserInfo()

    iv_yue.alpha = 0f

    tv_money.alpha = 0f

    // Icon and amount stay transparent for one second, then fade in over 500 ms, about when the
    // point count-up below finishes.
    iv_yue.animate().alpha(1f).setDuration(500).setStartDelay(1000).start()

    tv_money.animate().alpha(1f).setDuration(500).setStartDelay(1000).start()

    val s = MoneyFormatter.formatMoney(userInfo.point)
    tv_money.text = s + "元"

    // Counts tv_point from 0 up to the user's points over one second, slowing near the end; for
    // 500 points the text steps through rising integers and ends at 500.
    val valueAnimator = ValueAnimator.ofInt(0, userInfo.point)
    valueAnimator.duration = 1000
    valueAnimator.addUpdateListener { animation ->
      tv_point.text = animation.animatedValue.toString()
    }
    valueAnimator.interpolator = DecelerateInterpolator()
    valueAnimator.start()
  }

  override fun onSignDay(day: Int, hasSignedDay: Boolean, hasLuxuryReward: Boolean, data: List<LotteryItem>, service: Boolean) {}

  override fun onSignMission(videoMissionBean: LotteryMissionBean, cdTime: Long) {
    // The row is hidden when there is no fallback lottery item or ads are disabled for the user.
    val videoMissionLottery = LotteryRepository.getFallbackItem(context)
    if (videoMissionLottery == null) {
      cl_video_mission.visibility = View.GONE
      return
    }
    if (!UserDataProvider.isAdEnabled()) {
      cl_video_mission.visibility = View.GONE
      return
    }
    cl_video_mission.visibility = View.VISIBLE
    // Any earlier countdown is dropped before the row is rebuilt, so a new cdTime replaces the old
    // one.
    if (countdownDisposable != null && !countdownDisposable!!.isDisposed) {
      countdownDisposable!!.dispose()
    }
    tv_video_reward.text = "+" + videoMissionLottery.awards[0]!!.content
    tv_mission_title.text = getString(R.string.mission_video_reward_count, videoMissionBean.todayTimes.toString())
    // Daily limit of video missions reached
    if (videoMissionBean.todayTimes == 9) {
      // The row is frozen here whatever cdTime is: jump animation stopped and clicks ignored.
      tv_get_reward.text = "已完成"
      tv_get_reward.background = ContextCompat.getDrawable(context!!, R.drawable.mission_done_bg)

      tv_get_reward.setTextColor(Color.WHITE)
      cl_video_mission.setOnClickListener(DoneVideoMissionClickListener)
      animatorObject.cancel()
      return
    }
    // A zero cooldown makes the mission ready at once; any other value shows the countdown and
    // ignores clicks until it completes.
    if (cdTime == 0L) {
      animatorObject.setTarget(linear_coin)
      animatorObject.start()
      tv_get_reward.background = ContextCompat.getDrawable(context!!, R.drawable.mission_done_bg)
      tv_get_reward.text = "去完成"
      tv_get_reward.setTextColor(Color.WHITE)
      cl_video_mission.setOnClickListener {
        // The id is captured at tap time and read back in onVideoAdDismiss.
        pendingMissionId = videoMissionLottery.id
        loadRewardAd()
      }
    } else {
      animatorObject.cancel()
      tv_get_reward.background = ContextCompat.getDrawable(context!!, R.drawable.mission_wait_bg)
      tv_get_reward.setTextColor(ContextCompat.getColor(context!!, R.color.color_view_color))
      cl_video_mission.setOnClickListener(WaitVideoMissionClickListener)
      startCountdown(cdTime, videoMissionLottery.id)
    }
  }

  // Shows the remaining cooldown as mm：ss and re-enables the mission once it ends.
  private fun startCountdown(cdTime: Long, lotteryId: Int) {
    if (countdownDisposable != null && !countdownDisposable!!.isDisposed) {
      countdownDisposable!!.dispose()
    }
    // The cooldown is truncated to whole seconds and intervalRange emits 0 to seconds-1, one per
    // second starting now. For cdTime 125500, seconds is 125, the first tick shows 02：05 and the
    // last 00：01, then doOnComplete runs; a cdTime under 1000 gives a count of 0 and completes at
    // once.
    val seconds = cdTime / 1000
    val flowable = Flowable.intervalRange(
      0,
      seconds,
      0,
      1,
      TimeUnit.SECONDS
    )
    // Ticks are moved to the main thread because they write to views.
    countdownDisposable = flowable.observeOn(AndroidSchedulers.mainThread())
      .doOnNext { num ->
        var tempCdTime = seconds - num
        val minute = tempCdTime / 60
        val second = tempCdTime % 60
        // Minutes and seconds are zero-padded to two digits; minutes above 99 print in full.
        var minuteStr: String = if (minute < 10) {
          "0$minute"
        }
        else {
          minute.toString()
        }
        var secondStr: String = if (second < 10) {
          "0$second"
        }
        else {
          second.toString()
        }
        tv_get_reward.text = "$minuteStr：$secondStr"
      }
      .doOnComplete {
        // Completion restores the ready state the same way onSignMission does for a zero cooldown,
        // using the lotteryId passed in.
        tv_get_reward.background = ContextCompat.getDrawable(context!!, R.drawable.mission_done_bg)

        tv_get_reward.text = "去完成"
        tv_get_reward.setTextColor(Color.WHITE)
        animatorObject.setTarget(linear_coin)

        animatorObject.start()
        cl_video_mission.setOnClickListener {
          pendingMissionId = lotteryId
          loadRewardAd()
        }
      }.subscribe()
  }

  companion object
}

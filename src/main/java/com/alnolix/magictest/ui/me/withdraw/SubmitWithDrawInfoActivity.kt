/*
 * Collects an Alipay real name and account for the goods item passed in the intent under "data",
 * and sends them to the presenter's redeem call with that item's id. In refresh, it records the
 * withdrawal locally and then moves to the status screen. That bookkeeping writes a redeem record
 * to the database, sets the daily TODAY_IS_WITHDRAW flag, may mark the withdraw config, posts
 * refresh events and finishes the activity.
 */
package com.alnolix.magictest.ui.me.withdraw

import android.os.Bundle
import com.alnolix.magictest.R
import com.alnolix.magictest.base.BaseMVPActivity
import com.alnolix.magictest.bean.GoodsBean
import com.alnolix.magictest.bean.RedeemRecordDao
import com.alnolix.magictest.event.RefreshUserData
import com.alnolix.magictest.event.RefreshWithdrawEvent
import com.eltetix.statisticssdklib.beans.ProtocolActionEntity
import app.lottery2.UserDataProvider
import app.exchange.RedeemPresenter
import app.lottery.callback.LotteryRefreshListener
import app.common.util.RequiredFieldChecker
import app.analytics2.Analytics
import app.db.redeem.RedeemRecordDbHelper
import app.clean.scan.reportAction
import storage.prefs.local.core.PrefsStore
import app.ad.util.TimeUtils
import kotlinx.android.synthetic.main.activity_submit_withdraw_info.*
import org.greenrobot.eventbus.EventBus

class SubmitWithDrawInfoActivity : BaseMVPActivity<RedeemPresenter>(), LotteryRefreshListener {


    override fun getLayoutId(): Int {
        return R.layout.activity_submit_withdraw_info
    }

    override fun createPresenter(): RedeemPresenter =
        RedeemPresenter()

    override fun initData(savedInstanceState: Bundle?) {
        iv_back.setOnClickListener {
            finish()
        }
        tv_title.text = "输入提现账号"
        // The cast expects the caller to have put a GoodsBean under "data". If the extra is
        // missing, the null value fails this non-null cast and initData throws.
        var goodsBean = intent.getSerializableExtra("data") as GoodsBean

        tv_price.text = goodsBean.price
        tv_confirm_withdraw.setOnClickListener {
            // Formatting with "%s" turns each field's Editable into a plain String before the
            // empty-field checks.
            val name = String.format("%s", et_name.text)
            val account = String.format("%s", et_ali_account.text)
            val checker = RequiredFieldChecker()
            checker.checkNotEmpty(name, "请输入支付宝实名")
            checker.checkNotEmpty(account, "请输入支付宝账号")
            if (!checker.isToastPending) {
                return@setOnClickListener
            }
            // Only the two typed strings and the goods id go to the presenter; the displayed price
            // stays in tv_price, where refresh reads it.
            presenter.redeem(name, account, goodsBean.id)
            val click =
                ProtocolActionEntity("mypage_click").setTab( "4")
            reportAction(click)
        }
    }

    override fun refresh() {
        var analytics = Analytics.EventBuilder("withdrawal")
        analytics.put("key1", tv_price.text.toString())
        analytics.send()

        // The record's time is kept to the minute, in the same yyyy-MM-dd HH:mm pattern passed to
        // TimeUtils.
        var date2 = TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm")

        var redeemRecordDao = RedeemRecordDao()
        // The record stores type 1, the Alipay label from resources, the timestamp and the price
        // text set in initData, written through a writable database from RedeemRecordDbHelper.
        redeemRecordDao.addData(
            RedeemRecordDao.RedeemRecord(
                1,
                getString(R.string.var_ali),
                date2,
                "${tv_price.text}"
            ),
            RedeemRecordDbHelper(this).writableDatabase
        )
        // The withdraw config changes only when the caller set isGetNewWithdraw.
        // RefreshWithdrawEvent is posted only after the updated config is saved.
        if (intent.getBooleanExtra("isGetNewWithdraw", false)) {
            var getConfig =
                UserDataProvider.getWithdrawConfig()
            getConfig.isGetMoney = true
            UserDataProvider.saveWithdrawConfig(getConfig)
            EventBus.getDefault().post(RefreshWithdrawEvent())
        }
        // WithdrawItemClickListener reads this flag to turn away a second withdrawal. Nothing in
        // these files clears it.
        PrefsStore.put("TODAY_IS_WITHDRAW", true)
        var bundle =
            Bundle()
        bundle.putString("money", tv_price.text.toString())
        openActivity(WithDrawStatusActivity::class.java, bundle)
        EventBus.getDefault().post(RefreshUserData())
        finish()


    }

}

/*
 * Handles a tap on a withdraw goods item by logging the click and then running checks before
 * SubmitWithDrawInfoActivity opens. The tap is refused if TODAY_IS_WITHDRAW is set. If the user's
 * points are below the item's point_price, NotEnoughMoneyBalanceDialog is shown. Otherwise the
 * goods are reloaded through the fragment's presenter to find the same id and check its stock. A
 * found item with stock 0 shows NotStockDialog, a found item with stock opens the submit screen,
 * and a missing item or failed load shows a data error toast.
 */
package com.alnolix.magictest.ui.simple

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alnolix.magictest.R
import com.alnolix.magictest.adapter.WithdrawAdapter
import com.alnolix.magictest.ui.dialog.NotEnoughMoneyBalanceDialog
import com.alnolix.magictest.ui.dialog.NotStockDialog
import com.alnolix.magictest.ui.me.withdraw.SubmitWithDrawInfoActivity
import com.eltetix.statisticssdklib.beans.ProtocolActionEntity
import app.lottery2.UserDataProvider
import app.stats.StatsTracker
import app.clean.scan.showToast
import storage.prefs.local.core.PrefsStore
import lib.base.common.utils.ToastHelper

class WithdrawItemClickListener(
    private val withdrawAdapter: WithdrawAdapter,
    private val fragment: MeSimpleFragment
) : BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, out BaseViewHolder>?,
        view: View?,
        position: Int

    ) {


        val click = ProtocolActionEntity("mypage_click").setTab( "3")
        StatsTracker.uploadAction(click)


        // Only one withdrawal is allowed per day
        val isWithdraw =
            PrefsStore.get(
                "TODAY_IS_WITHDRAW",
                false
            )
        if (isWithdraw) {

            ToastHelper.show(fragment.context, "今天已提现，请明天再来")
            return
        }

        val userInfoBean = UserDataProvider.getUserInfo()
        // If the adapter gives no item for this position, the tap ends without any feedback.
        val goodsBean =
            withdrawAdapter.getItem(position) ?: return


        // For example, 500 points against a point_price of 1000 shows the balance dialog. Equal
        // values pass.
        if (userInfoBean.point < goodsBean.point_price) {
            // A detached fragment has no activity, so no dialog is shown, but the tap still ends.
            if (fragment.activity != null) {
                val dialog = NotEnoughMoneyBalanceDialog()
                dialog.showInActivity(fragment.activity as? AppCompatActivity)
            }


            return
        }


        // Reload the goods to check the current stock before submitting
        fragment.presenter.loadGoods(
            {
                var isHas = false
                var iterator = it.iterator()
                while (iterator.hasNext()) {
                    val goods = iterator.next()
                    // Matching is by id on the freshly loaded list, and the reloaded bean is what
                    // gets passed on, so its stock and price are current.
                    if (goods.id == goodsBean.id) {
                        isHas = true
                        // Only a stock of exactly 0 counts as sold out; any other value opens the
                        // submit screen.
                        if (goods.stock == 0) {
                            if (fragment.activity != null) {
                                val dialog = NotStockDialog()
                                dialog.showInActivity(fragment.activity as? AppCompatActivity)
                            }
                        } else {
                            val bundle = Bundle()
                            bundle.putSerializable("data", goods)
                            bundle.putInt("position", position)
                            fragment.openActivity(
                                SubmitWithDrawInfoActivity::class.java,
                                bundle
                            )

                        }
                        // The loop stops at the first item with a matching id.
                        break
                    }
                }

                if (!isHas) {
                    showToast(
                        fragment,
                        fragment.getString(R.string.data_error)
                    )
                }


            },
            {
                // A failed reload shows the same data error toast as a missing item.
                showToast(
                    fragment,
                    fragment.getString(R.string.data_error)
                )
            }

        )


    }

}

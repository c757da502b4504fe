/*
 * Shows the user's points and money, plus a three-column grid of withdraw goods. Taps on the
 * description, record and settings entries open their screens and upload a tracked click. Goods
 * come from the presenter's loadGoods and are cut down to group 0 before they replace the
 * adapter's data. Item taps go to WithdrawItemClickListener, which gets this fragment so it can
 * reuse the presenter and open screens. User info is read again on every onResume, while goods
 * load once, in onActivityCreated.
 */
package com.alnolix.magictest.ui.simple

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.alnolix.magictest.R
import com.alnolix.magictest.adapter.WithdrawAdapter
import com.alnolix.magictest.base.BaseMVPFragment
import com.alnolix.magictest.ui.me.setting.SettingActivity
import com.alnolix.magictest.ui.me.withdraw.WithdrawRecordActivity
import com.alnolix.magictest.ui.web.ArticleActivity
import com.eltetix.statisticssdklib.beans.ProtocolActionEntity
import app.lottery2.UserDataProvider
import app.exchange.GoodsPresenter
import app.stats.StatsTracker
import app.common.util.MoneyFormatter
import app.common.util.StatusBarHelper

class MeSimpleFragment : BaseMVPFragment<GoodsPresenter>(R.layout.fragment_me),
    View.OnClickListener {
    /**
     * The adapter is built in init with an empty list, so it exists before the view does.
     * WithdrawItemClickListener reads tapped items from this same instance.
     */
    val withdrawAdapter: WithdrawAdapter
    override fun createPresenter() = GoodsPresenter()

    init {
        withdrawAdapter = WithdrawAdapter(ArrayList())
    }


    companion object {


    }

    fun loadGoods() {

        // If there is no presenter yet, the load is skipped, and nothing here retries it.
        if (null == presenter) {
            return
        }

        // Only goods of group 0 are shown on this page
        presenter.loadGoods(
            {
                // Items leave the received list in place through the iterator, which avoids a
                // ConcurrentModificationException. For example, groups [0, 1, 0] leave two items.
                var iterator = it.iterator()
                while (iterator.hasNext()) {
                    var goodsBean = iterator.next()
                    if (goodsBean.group != 0) {
                        iterator.remove()
                    }
                }
                // replaceData swaps the whole adapter content for the filtered list, so an empty
                // result clears the grid.
                withdrawAdapter.replaceData(it)
            },
            { }
        )


    }


    fun refreshUserInfo() {
        // With no view, requireView would throw, so the refresh is skipped.
        if (view == null) return
        var userInfoBean =
            UserDataProvider.getUserInfo()
        requireView().findViewById<TextView>(R.id.tv_point).text =
            userInfoBean.point.toString()
        // Both labels come from the same point value: the raw count goes to tv_point, and
        // MoneyFormatter's conversion goes to tv_money.
        requireView().findViewById<TextView>(R.id.tv_money).text =
            MoneyFormatter.formatMoney(userInfoBean.point)

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (requireView().findViewById<TextView>(R.id.tv_title).layoutParams as ConstraintLayout.LayoutParams).topMargin =
            StatusBarHelper.getStatusBarHeight(context)
        val recyclerView = requireView().findViewById<View>(R.id.recycler_withdraw) as RecyclerView
        recyclerView.setLayoutManager(
            GridLayoutManager(
                recyclerView.getContext(),
                3
            )
        )

        recyclerView.isNestedScrollingEnabled = false

        val adapter = withdrawAdapter
        adapter.bindToRecyclerView(requireView().findViewById<View>(R.id.recycler_withdraw) as RecyclerView)
        // The listener gets both the adapter, to look up the tapped item, and the fragment, for
        // its presenter, context and openActivity.
        adapter.setOnItemClickListener(WithdrawItemClickListener(adapter, this))


        requireView().findViewById<LinearLayoutCompat>(R.id.linear_withdraw_desc).setOnClickListener(this)
        requireView().findViewById<LinearLayoutCompat>(R.id.linear_record).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.iv_setting).setOnClickListener(this)



        // This is the only load call in the fragment, so the grid is not reloaded on resume.
        loadGoods()


    }

    /**
     * Each branch matches v against the view found again by id. The tabs sent are 2 for
     * description, 1 for record and 0 for settings; item taps send 3 and the withdraw confirm
     * sends 4.
     */
    override fun onClick(v: View?) {
        when {
            v == requireView().findViewById<LinearLayoutCompat>(R.id.linear_withdraw_desc) -> {

                var bundle =
                    Bundle()
                bundle.putString("title", getString(R.string.var_withdraw_desc))
                // ArticleActivity receives the withdraw policy page address as "content" and the
                // string resource as "title".
                bundle.putString(
                    "content", "http://download.example/resources/com.alnolix.magictest/html/WithdrawPolicy.html"
                )
                openActivity(ArticleActivity::class.java, bundle)
                var click =
                    ProtocolActionEntity("mypage_click").setTab( "2")
                StatsTracker.uploadAction(click)
            }
            v == requireView().findViewById<LinearLayoutCompat>(R.id.linear_record) -> {
                openActivity(WithdrawRecordActivity::class.java)
                var click =
                    ProtocolActionEntity("mypage_click").setTab( "1")
                StatsTracker.uploadAction(click)
            }
            v == requireView().findViewById<AppCompatImageView>(R.id.iv_setting) -> {
                openActivity(SettingActivity::class.java)
                var click =
                    ProtocolActionEntity("mypage_click").setTab( "0")
                StatsTracker.uploadAction(click)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        refreshUserInfo()
    }


}

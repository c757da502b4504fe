/*
 * Hosts the idiom game as a single IdiomGameFragment inside a presenter-backed activity. Callers
 * enter through start, which opens the screen only when both the idiom items and the sorted
 * lottery items are present. Otherwise it runs a StartupTask and shows a network error toast
 * instead. The fragment field is shared by initData, which creates or recovers it, and
 * onBackPressed, which asks it whether leaving is allowed.
 */
package com.alnolix.magictest.ui.game.idiom;

import app.clean.scan.MagicApp;
import app.lottery.draw.IdiomRewardPresenter;
import app.lottery2.LotteryRepository;
import app.lottery2.UserDataProvider;
import app.startup2.StartupTask;

import lib.base.common.utils.ToastHelper;
import lib.base.common.util.ThreadUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alnolix.magictest.R;
import com.alnolix.magictest.base.BaseMVPActivity;
import com.alnolix.magictest.bean.IdiomItemBean;
import com.alnolix.magictest.bean.LotteryItem;

import java.util.ArrayList;
import java.util.List;

public final class IdiomGameActivity extends BaseMVPActivity<IdiomRewardPresenter> {

    public final static Companion Companion = new Companion();

    public static void start(Context context) {
        Companion.start(context);
    }
    
    @Override
    public void initData(Bundle savedInstanceState) {
        // After recreation the fragment manager has already restored the fragment, so it is looked
        // up by container id rather than created again, which would stack a second copy.
        if (savedInstanceState != null) {
            fragment = (IdiomGameFragment) getSupportFragmentManager().findFragmentById(R.id.id_game_root);
        }
        if (fragment == null) {
            fragment = IdiomGameFragment.Companion.newInstance(true);
            getSupportFragmentManager().beginTransaction().
                    replace(R.id.id_game_root,fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // A null fragment lets back proceed; otherwise the fragment's canExit decides, and a false
        // result swallows the press.
        if (fragment == null || fragment.canExit()){
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_idiom_game;
    }


    @Override
    public IdiomRewardPresenter createPresenter() {
        return new IdiomRewardPresenter();
    }

    public IdiomGameFragment fragment;


    public static final class Companion {
        public Companion() {
        }

        public final void start(Context context) {
            if (context == null) return;

                ArrayList<IdiomItemBean> idiomItemBeans = UserDataProvider.INSTANCE.getIdiomItems();
                List<LotteryItem> records = LotteryRepository.INSTANCE.getSortedItems(context);
            // Both lists must be non-empty; either one being empty takes the error branch.
            if (!idiomItemBeans.isEmpty()&&!records.isEmpty()){
                context.startActivity(new Intent(context, IdiomGameActivity.class));
            }else {
                // Data not ready: post a startup task and show the error message
                ThreadUtils.execute( new StartupTask());
                ToastHelper.show(MagicApp.AppContext.getContext(),context.getString(R.string.networkerror));
            }



        }
    }
}

/*
 * Shows the result of a red-packet draw: the reward amount held in money and the account balance,
 * plus a close image and a claim button. Callers set money and both listeners before the view is
 * created, because onActivityCreated reads money once to fill both text views. Each button runs
 * its listener, if present, and then dismisses. The balance line adds the reward to the user's
 * point only when the user info reports isRefreshData; otherwise it shows the point alone. Views
 * come from a lazy id cache that onDestroyView clears, along with both listeners.
 */
package com.alnolix.magictest.ui.game.luckyPan;

import app.lottery2.UserDataProvider;
import app.common.util.MoneyFormatter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.TextView;

import com.alnolix.magictest.R;
import com.alnolix.magictest.bean.UserInfoBean;
import com.alnolix.magictest.ui.dialog.BaseDialog;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 红包领取结果
 */
public final class RedPackageResultDialog extends BaseDialog {
    /**
     * Maps layout ids to views already found; it is built lazily and emptied in onDestroyView.
     */
    public HashMap _$_findViewCache;
    @Nullable
    public Function0<Unit> nextListener;
    @Nullable
    public Function0<Unit> dismissListener;
    /**
     * Reward amount as text; it is displayed only if it holds a plain integer, since
     * onActivityCreated parses it with Integer.parseInt.
     */
    public String money = "";

    public final void setDismissListener(@Nullable Function0<Unit> dismissListener) {
        this.dismissListener = dismissListener;
    }

    public final void setNextListener(@Nullable Function0<Unit> nextListener) {
        this.nextListener = nextListener;
    }

    @Nullable
    public final Function0<Unit> getNextListener() {
        return nextListener;
    }

    @Nullable
    public final Function0<Unit> getDismissListener() {
        return dismissListener;
    }

    public int getMainView() {
        return R.layout.dialog_red_package_result;
    }

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((AppCompatImageView) _$_findCachedViewById(R.id.iv_dismiss)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                // The callback runs before dismiss, so the caller acts while the dialog is still
                // attached.
                Function0<Unit> dismissListener = RedPackageResultDialog.this.getDismissListener();
                if (dismissListener != null) {
                    dismissListener.invoke();
                }
                RedPackageResultDialog.this.dismiss();
            }
        });

        //领取红包
        _$_findCachedViewById(R.id.iv_get_reward).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                // The claim action is left to the caller's next listener; the dialog itself only
                // closes afterwards.
                Function0<Unit> nextListener = RedPackageResultDialog.this.getNextListener();
                if (nextListener != null) {
                    nextListener.invoke();
                }
                RedPackageResultDialog.this.dismiss();
            }
        });

        // Read once per view creation, so later changes to user data do not update the balance
        // while the dialog is open.
        UserInfoBean currentUserInfoBean = UserDataProvider.INSTANCE.getUserInfo();

        int count = 0;
        try {
            // Only integer text parses: "25" gives 25, while "2.5" or " 25" throws and leaves
            // count at 0.
            count = Integer.parseInt(this.money);
        } catch (Exception e) {
            // 无法解析时按0处理
        }
        // Widened to float so it can be formatted and added to the user's point below.
        float moneyF = count;

        TextView tv_money = (AppCompatTextView) _$_findCachedViewById(R.id.tv_money);
        // Throws at once if tv_money cannot be found, instead of failing later on setText.
        Intrinsics.checkExpressionValueIsNotNull(tv_money, "tv_money");
        tv_money.setText(MoneyFormatter.formatMoney(moneyF));

        // Example: with money "25" and a point of 100, the text formats 125 when isRefreshData is
        // true and 100 when it is false.
        if (currentUserInfoBean.isRefreshData()) {
            TextView tv_current_money = (AppCompatTextView) _$_findCachedViewById(R.id.tv_current_money);
            Intrinsics.checkExpressionValueIsNotNull(tv_current_money, "tv_current_money");
            tv_current_money.setText("账户余额：" + MoneyFormatter.formatMoney(moneyF + currentUserInfoBean.getPoint()) + '元');
        } else {
            TextView tv_current_money = (AppCompatTextView) _$_findCachedViewById(R.id.tv_current_money);
            Intrinsics.checkExpressionValueIsNotNull(tv_current_money, "tv_current_money");
            tv_current_money.setText("账户余额：" + MoneyFormatter.formatMoney(currentUserInfoBean.getPoint()) + '元');
        }
    }

    public void onDestroyView() {
        super.onDestroyView();
        this.nextListener = null;
        this.dismissListener = null;
        _$_clearFindViewByIdCache();
    }

    public final void setMoney(@NotNull String money) {
        // Null is rejected here, so the parse in onActivityCreated never sees a null string.
        Intrinsics.checkParameterIsNotNull(money, "<set-?>");
        this.money = money;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap cache = _$_findViewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int id) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap<>();
        }
        View view = (View) _$_findViewCache.get(id);
        if (view == null) {
            // With no root view yet, null is returned and nothing is stored, so a later call can
            // still find the view.
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            _$_findViewCache.put(id, view);
        }
        return view;
    }

    public boolean cancelable() {
        return false;
    }


}

/*
 * Shows a reward dialog that animates in and then reveals the reward amount. Once the activity is
 * created, it starts a rotating light and the cl_red show animator. When that animator ends, it
 * calls updateAmount with the amount from setAmount, which slides the reward content up, parses
 * the amount, and writes both the amount and a balance line. dismiss clears the RxJava disposables
 * and fires the callback once. Views come from this class's own findViewCache, which is emptied in
 * onDestroyView.
 */
package com.alnolix.magictest.ui.dialog;

import app.common.util.MoneyFormatter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import lib.common.ui.util.DensityUtil;

import app.lottery2.UserDataProvider;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.TextView;

import com.alnolix.magictest.R;
import com.alnolix.magictest.bean.UserInfoBean;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;

public final class GaoJiSignInDialog extends BaseDialog {

    /**
     * Cleared on each dismiss rather than disposed, so the container stays usable.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Kept as text and parsed to a float only in updateAmount.
     */
    public String amount = "";
    public Function0<Unit> callback = null;
    public HashMap findViewCache;

    public GaoJiSignInDialog() {
        super();
    }

    public final String getAmount() {
        return this.amount;
    }

    public final void setAmount(String amount) {
        this.amount = amount;
    }

    public final void setCallback(Function0<Unit> callback) {
        this.callback = callback;
    }

    public int getMainView() {
        return R.layout.dialog_gao_ji_sign_in;
    }

    public boolean cancelable() {
        return false;
    }

    public void dismiss() {
        super.dismiss();
        // Runs after super.dismiss(). The callback is set to null afterwards, so a second dismiss
        // clears again but does not invoke the listener twice.
        this.disposables.clear();
        Function0<Unit> listener = this.callback;
        if (listener != null) {
            listener.invoke();
        }

        this.callback = null;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.playLightAnimation();
        // The amount appears only through this animator's onAnimationEnd.
        Animator goldAnimator = AnimatorInflater.loadAnimator(this.getContext(), R.animator.gaoji_red_show);
        goldAnimator.setTarget(this._$_findCachedViewById(R.id.cl_red));
        goldAnimator.addListener((Animator.AnimatorListener)(new Animator.AnimatorListener() {
            public void onAnimationRepeat(Animator animation) {
            }

            public void onAnimationEnd(Animator animation) {
                updateAmountFrom(GaoJiSignInDialog.this, GaoJiSignInDialog.this.getAmount());
            }

            public void onAnimationCancel(Animator animation) {
            }

            public void onAnimationStart(Animator animation) {
            }
        }));
        goldAnimator.start();
        ((AppCompatImageView)this._$_findCachedViewById(R.id.iv_dismiss)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            public final void onClick(View it) {
                dismiss();
            }
        }));
        ((AppCompatImageView)this._$_findCachedViewById(R.id.iv_text_bg)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                dismiss();
            }
        }));
    }

    public final void updateAmount(String value) {
        // Returns early when getView() is null, for example if the animation ends after the view
        // was destroyed.
        if (this._$_findCachedViewById(R.id.cl_reward_content) == null) {
            return;
        }

        ConstraintLayout layout = (ConstraintLayout)this._$_findCachedViewById(R.id.cl_reward_content);
        String property = "translationY";
        // Stays 0 when there is no context, so the slide runs from 0 to 0. Otherwise it is minus
        // 130 dp in pixels, which moves the content up.
        float translation = 0.0F;
        Context context = this.getContext();
        if (context != null) {
            translation = -(float) DensityUtil.dpToPx(context, 130.0F);
        }

        ObjectAnimator animator = ObjectAnimator.ofFloat(layout, property, 0.0F, translation);
        if (animator != null) {
            animator.setDuration(400L);
        }

        if (animator != null) {
            animator.start();
        }

        UserInfoBean userInfo = UserDataProvider.INSTANCE.getUserInfo();
        // If parsing fails, money stays 0, so the reward text shows a formatted zero and the
        // balance adds nothing.
        float money = 0.0F;

        try {
            money = Float.parseFloat(value);
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView textView = ((AppCompatTextView)this._$_findCachedViewById(R.id.tv_total_money));
        if (textView != null) {
            String remain = "账户余额：";
            // When isRefreshData() is true, the points plus the reward are shown; for example, 100
            // points and "12.5" give formatMoney(112.5). Otherwise only the stored points are
            // shown.
            if (userInfo.isRefreshData()) {
                remain = remain + MoneyFormatter.formatMoney(userInfo.getPoint() + money);
            } else {
                remain = remain + MoneyFormatter.formatMoney((float)userInfo.getPoint());
            }

            remain = remain + '元';
            textView.setText(remain);
        }

        textView = ((AppCompatTextView) this._$_findCachedViewById(R.id.tv_money));
        if (textView != null) {
            textView.setText((CharSequence) MoneyFormatter.formatMoney(money));
        }
    }

    public final void playLightAnimation() {
        Context context = this.getContext();
        if (context != null) {
            Animator animator = AnimatorInflater.loadAnimator(context, R.animator.gaoji_light_rotate);
            animator.setTarget(this._$_findCachedViewById(R.id.iv_light));
            animator.start();
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap cache = this.findViewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Same lazy lookup as in the base class, but on this class's own map, so this method and
     * _$_clearFindViewByIdCache must stay paired.
     */
    @Override
    public View _$_findCachedViewById(int id) {
        if (this.findViewCache == null) {
            this.findViewCache = new HashMap<>();
        }
        View view = (View) this.findViewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.findViewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this._$_clearFindViewByIdCache();
    }

    /**
     * Static entry point that the animator listener uses to reach updateAmount.
     */
    public static final void updateAmountFrom(GaoJiSignInDialog dialog, String value) {
        dialog.updateAmount(value);
    }
}

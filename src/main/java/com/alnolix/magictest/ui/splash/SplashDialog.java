/*
 * A dialog fragment with confirm and cancel buttons and a text body that holds two clickable
 * phrases. onActivityCreated connects the buttons to the optional clickNext and clickDismiss
 * listeners, starts the content's entry animation, and covers two fixed phrases of the
 * splash_dialog string with AgreementSpan and PrivacySpan. The setters return this so they can be
 * chained. onDestroyView drops both listeners and clears the view cache.
 */
package com.alnolix.magictest.ui.splash;

import app.callback.RewardCloseListener;
import app.callback.RewardDoubleListener;

import kotlin.text.StringsKt;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.alnolix.magictest.R;
import com.alnolix.magictest.ui.dialog.BaseDialog;

import java.util.HashMap;

public final class SplashDialog extends BaseDialog {
    public RewardCloseListener clickDismiss;
    public RewardDoubleListener clickNext;
    public HashMap viewCache;

    @Override
    public int getMainView() {
        return R.layout.dialog_splash;
    }

    @Override
    public boolean cancelable() {
        // Reported to the base dialog as not cancelable.
        return false;
    }

    /**
     * Returns null while the fragment has no view and caches nothing in that case; otherwise a
     * view found once is reused.
     */
    @Override
    public View _$_findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public static final RewardCloseListener getClickDismiss(SplashDialog splashDialog) {
        return splashDialog.clickDismiss;
    }

    public static final RewardDoubleListener getClickNext(SplashDialog splashDialog) {
        return splashDialog.clickNext;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        ((AppCompatTextView) _$_findCachedViewById(R.id.tv_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener, if any, fires before the dismiss; with no listener the dialog just
                // closes.
                RewardDoubleListener listener = SplashDialog.getClickNext(SplashDialog.this);
                if (listener != null) {
                    listener.onDouble();
                }
                SplashDialog.this.dismiss();
            }
        });
        ((AppCompatTextView) _$_findCachedViewById(R.id.tv_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RewardCloseListener listener = SplashDialog.getClickDismiss(SplashDialog.this);
                if (listener != null) {
                    listener.onClose();
                }
                SplashDialog.this.dismiss();
            }
        });
        Animation loadAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.splash_dialog_in);
        if (loadAnimation != null) {
            ((LinearLayoutCompat) _$_findCachedViewById(R.id.linear_content)).startAnimation(loadAnimation);
        }
        Context context = getContext();
        // With no Context (fragment detached), the links and text are not set at all.
        if (context != null) {
            int color = ContextCompat.getColor(context, R.color.agreement_link);
            SpannableString spannableString = new SpannableString(context.getString(R.string.splash_dialog));
            String string = "\u300a\u7528\u6237\u534f\u8bae\u300b";
            // The span covers the phrase's first occurrence, from its index to index plus length:
            // a 6-character phrase at index 10 covers 10 to 16. The phrase must occur, since
            // indexOf returns -1 otherwise and setSpan rejects a negative start; 33 is
            // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
            spannableString.setSpan(new AgreementSpan(string, context, spannableString, color, this), StringsKt.indexOf(spannableString, string, 0, false), StringsKt.indexOf(spannableString, string, 0, false) + string.length(), 33);
            String string2 = "\u300a\u9690\u79c1\u534f\u8bae\u300b";
            // The second span attaches to the same SpannableString, so the text holds both links.
            spannableString.setSpan(new PrivacySpan(string2, context, spannableString, color, this), StringsKt.indexOf(spannableString, string2, 0, false), StringsKt.indexOf(spannableString, string2, 0, false) + string2.length(), 33);
            AppCompatTextView appCompatTextView = (AppCompatTextView) _$_findCachedViewById(R.id.tv_content);
            appCompatTextView.setText(spannableString);
            AppCompatTextView appCompatTextView2 = (AppCompatTextView) _$_findCachedViewById(R.id.tv_content);
            // Without LinkMovementMethod, taps on the text never reach the spans' onClick.
            appCompatTextView2.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public final SplashDialog setClickNext(RewardDoubleListener rewardDoubleListener) {
        this.clickNext = rewardDoubleListener;
        return this;
    }

    public final SplashDialog setClickDismiss(RewardCloseListener rewardCloseListener) {
        this.clickDismiss = rewardCloseListener;
        return this;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listeners are released with the view, and the cache is cleared because its views
        // belong to the destroyed view tree.
        this.clickNext = null;
        this.clickDismiss = null;
        _$_clearFindViewByIdCache();
    }
}

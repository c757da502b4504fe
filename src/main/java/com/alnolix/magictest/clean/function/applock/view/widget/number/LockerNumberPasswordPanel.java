/*
 * Wraps the number keypad with a title and a four-dot progress indicator. Inflation finds the
 * title, indicator and keypad, and applies any title stored earlier in pendingTitleRes.
 * onInputChanged updates the dots and disables the digit keys past four characters. onResult
 * clears the keypad and dots, and on success it first waits 300 ms and slides the dots.
 * playErrorShake switches the dots to the error icon and, when the provider allows it, shakes them
 * sideways.
 */
package com.alnolix.magictest.clean.function.applock.view.widget.number;

import com.alnolix.magictest.R;
import app.boost.database.batch.view.icon.IconProviderHolder;
import app.applock.listener.PackageLockListener;
import app.overlay.locker.LockerHost;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnolix.magictest.clean.application.ZBoostApplication;

public class LockerNumberPasswordPanel extends LinearLayout implements LockerHost {
    public TextView titleView;
    /**
     * Zero means no title is waiting, since Android resource ids are non-zero.
     */
    public int pendingTitleRes = 0;
    public LockerNumberPassword numberPassword;
    public LockerNumberPasswordSelector selector;

    public LockerNumberPasswordPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Static accessor used by the anonymous runnable in onResult.
     */
    public static LockerNumberPasswordSelector getSelector(LockerNumberPasswordPanel panel) {
        return panel.selector;
    }

    public void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) findViewById(R.id.locker_number_title);
        selector = (LockerNumberPasswordSelector) findViewById(R.id.locker_number_selector);
        numberPassword = (LockerNumberPassword) findViewById(R.id.locker_number_password);
        if (this.pendingTitleRes != 0) {
            setTitleRes(pendingTitleRes);
        }
    }

    public void setOnLockerChangeListener(PackageLockListener listener) {
        this.numberPassword.setOnLockerChangeListener(listener);
    }

    public void onResult(boolean success) {
        if (success) {
            // After 300 ms on the main thread, the slide starts and onResult(false) runs, so a
            // success ends in the same clear as a failure while the slide is still playing.
            ZBoostApplication.postToMainThreadDelayed(new Runnable() {
                public void run() {
                    LockerNumberPasswordPanel.getSelector(LockerNumberPasswordPanel.this).playSlideAnimation();
                    onResult(false);
                }
            }, 300L);
            return;
        }
        // success is always false here, because the true branch returns above.
        this.numberPassword.clearPin(success);
        this.selector.setFilledCount(0);
    }

    public void playErrorShake() {
        selector.showErrorDots();
        // The dots already show the error icon even when shaking is off.
        if (!IconProviderHolder.getInstance().getProvider().isEnabled()) {
            return;
        }
        // Four 80 ms steps chained with after move translationX 0 → -14 → 10 → -14 → 0 pixels, 320
        // ms in all.
        ObjectAnimator shakeLeft = ObjectAnimator.ofFloat(selector, "translationX", new float[]{0.0F, -14.0F});
        shakeLeft.setDuration(80L);
        ObjectAnimator shakeRight = ObjectAnimator.ofFloat(selector, "translationX", new float[]{-14.0F, 10.0F});
        shakeRight.setDuration(80L);
        ObjectAnimator shakeLeftAgain = ObjectAnimator.ofFloat(selector, "translationX", new float[]{10.0F, -14.0F});
        shakeLeftAgain.setDuration(80L);
        ObjectAnimator shakeBack = ObjectAnimator.ofFloat(selector, "translationX", new float[]{-14.0F, 0.0F});
        shakeBack.setDuration(80L);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(shakeRight).after(shakeLeft);
        animatorSet.play(shakeLeftAgain).after(shakeRight);
        animatorSet.play(shakeBack).after(shakeLeftAgain);
        animatorSet.start();
    }

    /**
     * Before inflation titleView is null, so the id is stored for onFinishInflate to apply.
     */
    public void setTitleRes(int titleRes) {
        if (titleView != null) {
            titleView.setText(titleRes);
            return;
        }
        pendingTitleRes = titleRes;
    }

    public void onInputChanged(String pin) {
        // Up to four characters, the dots track the length and digits stay enabled; "123" fills
        // three dots. From five characters on, such as "12345", only the digit keys are disabled
        // and the dots keep their last count.
        if (4 >= pin.length()) {
            selector.setFilledCount(pin.length());
            this.numberPassword.setEnable(true);
        } else
            this.numberPassword.setEnable(false);
    }

}

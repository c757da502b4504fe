package com.alnolix.magictest.ui.index;

import android.os.Bundle;

import com.alnolix.magictest.R;
import com.alnolix.magictest.ui.dialog.BaseDialog;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The "reward on its way" card shown while a bubble's reward video loads. It stays up at least
 * its display duration from the moment it was created; the timers that wait for that go into
 * its disposables and end with it.
 */
public final class LoadingRewardDialog extends BaseDialog {

    public static final long DISPLAY_DURATION_MILLIS = 3000L;

    public final long rewardTime = System.currentTimeMillis();
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public int getMainView() {
        return R.layout.dialog_loading_reward;
    }

    @Override
    public boolean cancelable() {
        return false;
    }

    public final long getRewardTime() {
        return rewardTime;
    }

    public final long getDisplayDuration() {
        return DISPLAY_DURATION_MILLIS;
    }

    public final CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposables.clear();
    }
}

package com.alnolix.magictest.ui.dialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import android.support.v7.widget.AppCompatImageView;

/**
 * Supplies the lazy three-slot image array; a single shared instance suffices because it captures
 * nothing.
 */
public final class UnLockNewWithdrawDialog$ForegroundViewsFactory extends Lambda<AppCompatImageView[]> implements Function0<AppCompatImageView[]> {
    public static final UnLockNewWithdrawDialog$ForegroundViewsFactory INSTANCE = new UnLockNewWithdrawDialog$ForegroundViewsFactory();

    public UnLockNewWithdrawDialog$ForegroundViewsFactory() {
        super(0);
    }

    @Override
    public final AppCompatImageView[] invoke() {
        // Each call returns a fresh, all-null array.
        return new AppCompatImageView[3];
    }
}

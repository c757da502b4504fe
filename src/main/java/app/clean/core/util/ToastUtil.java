/*
 * Shows a toast through ToastHelper with the application context, so callers need no Context of
 * their own.
 */
package app.clean.core.util;

import com.alnolix.magictest.clean.application.ZBoostApplication;

import lib.base.common.utils.ToastHelper;

/**
 * ToastHelper's toast on the application's context.
 */
public class ToastUtil {

    public static void show(String text) {
        ToastHelper.show(ZBoostApplication.getAppContext(), text);
    }
}

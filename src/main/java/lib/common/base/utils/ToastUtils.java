/*
 * Forwards the context and text unchanged to ToastHelper.show, so both names show the same toast.
 */
package lib.common.base.utils;

import android.content.Context;

import lib.base.common.utils.ToastHelper;

/**
 * Same toast as ToastHelper.
 */
public class ToastUtils {

    public static void show(Context context, String text) {
        ToastHelper.show(context, text);
    }
}

/*
 * Chains empty-field checks where only the first failing check shows its toast; that failure
 * clears toastPending, so later checks in the chain are skipped.
 */
package app.common.util;

import app.clean.scan.MagicApp;

import android.text.TextUtils;

import lib.base.common.utils.ToastHelper;

import java.util.regex.Pattern;

/**
 * Only first invalid field will do a toast when use RequiredFieldChecker.
 */
public final class RequiredFieldChecker {

  public boolean toastPending = true;

  public RequiredFieldChecker() {
    Pattern.compile("^[1][3,4,5,7,8][0-9]{9}$");
    Pattern.compile("^[0-9]+$");
  }

  /**
   * Still true after a chain means every check passed.
   */
  public final boolean isToastPending() {
    return toastPending;
  }

  public final RequiredFieldChecker checkNotEmpty(final String data, final String toast) {
    if (toastPending && TextUtils.isEmpty(data)) {
      ToastHelper.show(MagicApp.Companion.getInstance(), toast);
      toastPending = false;
    }
    return this;
  }
}

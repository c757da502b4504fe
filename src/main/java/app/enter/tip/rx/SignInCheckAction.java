/*
 * Serves as the index callback of the sign-in dialog built in SignInProxy.setDismissCallback.
 * invoke receives the tapped day as a Number. checkTimeAndSign starts the proxy's sign-in for that
 * day only when TimeUtils.INSTANCE.isWithin20Hours() returns true; otherwise it shows the
 * time_un_sync toast.
 */
package app.enter.tip.rx;

import com.alnolix.magictest.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import app.common.util.TimeUtils;

import com.alnolix.magictest.ui.dialog.SignInDialog;

import lib.base.common.utils.ToastHelper;

/**
 * 校验签到时间
 */
public final class SignInCheckAction extends Lambda implements Function1 {
  final SignInDialog dialog;

  final SignInProxy proxy;

  public final void checkTimeAndSign(int dayIndex) {
    boolean timeSynced = TimeUtils.INSTANCE.isWithin20Hours();
    if (!timeSynced) {
      FragmentActivity activity = this.dialog.getActivity();
      Activity hostActivity = this.dialog.getActivity();
      // The message is null when the dialog has no activity.
      ToastHelper.showToast(activity, hostActivity != null ? hostActivity.getString(R.string.time_un_sync) : null);
    } else {
      this.proxy.startSignIn(dayIndex);
    }
  }

  @Override
  public Object invoke(Object value) {
    this.checkTimeAndSign(((Number) value).intValue());
    return Unit.INSTANCE;
  }

  public SignInCheckAction(SignInDialog dialog, SignInProxy proxy, Function0 callback) {
    super(1);
    this.dialog = dialog;
    this.proxy = proxy;
  }
}

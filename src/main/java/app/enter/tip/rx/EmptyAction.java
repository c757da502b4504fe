/*
 * Provides a shared no-op Function0. SignInProxy.setDismissCallback passes INSTANCE as the sign-in
 * dialog's show callback, so showing that dialog triggers nothing.
 */
package app.enter.tip.rx;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 空操作
 */
public final class EmptyAction extends Lambda implements Function0 {

  public static final EmptyAction INSTANCE = new EmptyAction();

  @Override
  public Object invoke() {
    this.doNothing();
    return Unit.INSTANCE;
  }

  public final void doNothing() {
  }

  public EmptyAction() {
    super(0);
  }
}

/*
 * Static, publicly writable holders for an action, a flag, a count, three Intents and a request
 * code that starts at 1021. Each getter returns its field as it stands, and the class has no
 * setters, so these values are assigned directly on the fields.
 */
package screenlock.core;

import android.content.Intent;

public class LockIntents {

  public static String action;
  public static boolean flag;
  public static int count;
  public static Intent firstIntent;
  public static Intent secondIntent;
  public static Intent thirdIntent;
  public static int requestCode = 1021;

  public static Intent getFirstIntent() {
    return firstIntent;
  }

  public static String getAction() {
    return action;
  }

  public static boolean isFlag() {
    return flag;
  }

  public static Intent getThirdIntent() {
    return thirdIntent;
  }

  public static int getRequestCode() {
    return requestCode;
  }

  public static Intent getSecondIntent() {
    return secondIntent;
  }

  public static int getCount() {
    return count;
  }
}

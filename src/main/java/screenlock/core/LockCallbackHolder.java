/*
 * Static slot for one LockChecker, null until set; each setChecker replaces it. LockHelper is
 * empty.
 */
package screenlock.core;

public class LockCallbackHolder {

  public static LockChecker checker;

  public static void setChecker(LockChecker checker) {
    LockCallbackHolder.checker = checker;
  }

  public static LockChecker getChecker() {
    return checker;
  }

  public static class LockHelper {

  }

  public interface LockChecker {

    boolean isIntercepting();
  }
}

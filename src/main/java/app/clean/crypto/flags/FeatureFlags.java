/*
 * Reports one feature switch, which is hard-wired to off.
 */
package app.clean.crypto.flags;

public class FeatureFlags {



  public static boolean isEnabled() {

    return false;
  }
}

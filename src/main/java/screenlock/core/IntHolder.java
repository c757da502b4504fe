/*
 * Mutable box around one int, starting at zero.
 */
package screenlock.core;

public class IntHolder {

  public int value;
}

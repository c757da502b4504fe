/*
 * Wraps one boolean flag, set at construction and readable afterward.
 */
package app.lottery.luckypan;

public class ToggleState {
  public boolean enabled;

  public ToggleState(boolean enabled) {
    this.enabled = enabled;
  }

  public boolean isEnabled() {
    return enabled;
  }
}

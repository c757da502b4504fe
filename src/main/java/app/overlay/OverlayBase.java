/*
 * Ad page with one settable Callback2 listener, which LockerContainer clears when it drops its
 * overlay page.
 */
package app.overlay;

import app.page.AdPageBase;

public class OverlayBase extends AdPageBase {
  public interface Callback2 {
  }

  public Callback2 callback;

  public void setCallback(Callback2 callback) {
    this.callback = callback;
  }
}

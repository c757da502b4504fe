/*
 * Callbacks for home-key, recent-apps and lock system-dialog dismissals.
 */
package screenlock.core;

public interface HomeKeyListener {

  void onHomeKey();

  void onRecentApps();

  void onLock();
}

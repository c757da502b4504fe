/*
 * Turns a Home or recent-apps key press into a single run of the given callback. register adds the
 * listener to HomeWatcherReceiver, and the listener removes itself before it runs the callback, so
 * each registration fires at most once. unregister drops a listener that never fired.
 */
package ad.block;

import com.eltetix.commerce.adhelper.receiver.HomeWatcherReceiver;

/**
 * 监听Home键和多任务键按下，触发一次回调
 */
public class HomePressWatcher {

    public Runnable callback;

    public HomePressWatcher(Runnable callback) {
        this.callback = callback;
    }

    public HomeWatcherReceiver.HomePressListener homePressListener = new HomeWatcherReceiver.HomePressListener() {
        @Override
        public void onHomePressed() {
            super.onHomePressed();
            // Removing the listener before running the callback stops a second key press from
            // running it again.
            HomeWatcherReceiver.removeHomePressListener(homePressListener);
            callback.run();
        }

        @Override
        public void onRecentPressed() {
            super.onRecentPressed();
            HomeWatcherReceiver.removeHomePressListener(homePressListener);
            callback.run();
        }
    };

    public void unregister() {
        HomeWatcherReceiver.removeHomePressListener(homePressListener);
    }

    public void register() {
        HomeWatcherReceiver.addHomePressListeners(homePressListener);
    }
}

package app.lock.core.anim.menu;

/**
 * The lock screen's menu entries.
 */
public interface LockMenuContract {

    interface LockMenuCallbacks {
        void onFeedback();

        void onWeatherSetting();

        void onWallpaperChange();

        void onExit();
    }
}

package lib.locker.core.widget.header;

/**
 * A lock-screen header: it shows the time and date and fades with the pull; LockMenuCallbacks are
 * the lock screen's menu entries.
 */
public interface LockMenuContract {

    float getPullProgress();

    void setAlphaFraction(float fraction);

    void setDisplayData(String data);

    void setDisplayTime(String time);

    interface LockMenuCallbacks {
        void onFeedback();

        void onWeatherSetting();

        void onWallpaperChange();

        void onExit();
    }
}

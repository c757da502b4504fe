package app.common.lib.base.feature.boost.accessibility.task;

/**
 * Progress of a disable run, in percent of its apps gone through; posted after each app.
 */
public class AccessibilityUtils {

    public final int progress;

    public AccessibilityUtils(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }
}

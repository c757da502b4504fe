// Stand-in for the ByteDance content (DP) SDK's internal SettingsManager (renamed package kept, as the caller uses it): where a
// "draw" feed places its ads, which the SDK's server sends; the stand-in keeps the places that stand until it does.
package media.sdk.core.internal.widget.settings;

public class SettingsManager {
    private static final SettingsManager INSTANCE = new SettingsManager();

    public int drawAdFirstPos = 3;
    public int drawAdFollowPos = 8;
    public int drawAdFollowSep = 6;

    public static SettingsManager instance() {
        return INSTANCE;
    }

    public int getDrawAdFirstPos() {
        return drawAdFirstPos;
    }

    public int getDrawAdFollowPos() {
        return drawAdFollowPos;
    }

    public int getDrawAdFollowSep() {
        return drawAdFollowSep;
    }
}

/*
 * Holds analytics event keys as static strings, readable directly or through getters on the single
 * INSTANCE. The static block assigns each of the fifteen non-final keys twice, once before and
 * once after INSTANCE is created, with the same strings both times. Only wallpaperSettingPageEnter
 * is final. Any code can reassign the others, and the getters would then return the new value.
 */
package app.analytics;

public final class ActionConstants {
    /**
     * Set only in the static block. The getters are instance methods, so callers reach them
     * through this object.
     */
    public static final ActionConstants INSTANCE;
    public static String phonePageShow;
    public static String aiDistributionAwards;
    public static String receiveAwards;
    public static String phoneDraw;
    public static String receiveDraw;
    public static String phoneClick;
    public static String phoneDoubleDraw;
    public static String guideShow;
    public static String giveDbCentre;
    public static String guideUse;
    public static String receiveDbCentre;
    /**
     * A compile-time constant, so Java copies its value into any code that reads it instead of
     * reading the field at run time.
     */
    public static final String wallpaperSettingPageEnter = "wallpaper_setting_page_enter";
    public static String wallpaperSettingSucceeded;
    public static String vidAdPageShow;
    public static String treasureShow;
    public static String treasureDraw;

    /**
     * Each getter reads the static field when called, so it reflects any reassignment made after
     * class loading.
     */
    public final String getAiDistributionAwards() {
        return aiDistributionAwards;
    }

    public final String getGiveDbCentre() {
        return giveDbCentre;
    }

    public final String getGuideUse() {
        return guideUse;
    }

    public final String getGuideShow() {
        return guideShow;
    }

    public final String getPhonePageShow() {
        return phonePageShow;
    }

    public final String getPhoneClick() {
        return phoneClick;
    }

    public final String getPhoneDoubleDraw() {
        return phoneDoubleDraw;
    }

    public final String getPhoneDraw() {
        return phoneDraw;
    }

    public final String getReceiveDbCentre() {
        return receiveDbCentre;
    }

    public final String getReceiveAwards() {
        return receiveAwards;
    }

    public final String getReceiveDraw() {
        return receiveDraw;
    }

    public final String getTreasureDraw() {
        return treasureDraw;
    }

    public final String getVidAdPageShow() {
        return vidAdPageShow;
    }

    public final String getTreasureShow() {
        return treasureShow;
    }

    public final String getWallpaperSettingSucceeded() {
        return wallpaperSettingSucceeded;
    }

    static {
        // First pass: every key has its value before INSTANCE exists, so nothing sees a null key
        // during construction.
        phonePageShow = "phonepage_show";
        aiDistributionAwards = "aistribution_awards";
        phoneDraw = "phone_draw";
        receiveAwards = "receive_awards";
        receiveDraw = "receive_draw";
        phoneClick = "phone_click";
        phoneDoubleDraw = "phone_doubledraw";
        guideShow = "guide_show";
        giveDbCentre = "give_dbcentre";
        guideUse = "guide_use";
        receiveDbCentre = "receive_dbcentre";
        vidAdPageShow = "VidADpage_show";
        wallpaperSettingSucceeded = "wallpaper_setting_succeeded";
        treasureShow = "Treasure_show";
        treasureDraw = "Treasure_draw";
        INSTANCE = new ActionConstants();
        // Second pass writes the same strings again, so the keys hold identical values after class
        // loading either way.
        phonePageShow = "phonepage_show";
        aiDistributionAwards = "aistribution_awards";
        receiveAwards = "receive_awards";
        phoneDraw = "phone_draw";
        receiveDraw = "receive_draw";
        phoneClick = "phone_click";
        phoneDoubleDraw = "phone_doubledraw";
        guideShow = "guide_show";
        guideUse = "guide_use";
        giveDbCentre = "give_dbcentre";
        receiveDbCentre = "receive_dbcentre";
        wallpaperSettingSucceeded = "wallpaper_setting_succeeded";
        vidAdPageShow = "VidADpage_show";
        treasureShow = "Treasure_show";
        treasureDraw = "Treasure_draw";
    }
}

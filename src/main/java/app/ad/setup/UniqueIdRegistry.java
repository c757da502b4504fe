/*
 * Hands out unique int ids from one counter, nextId, and keeps the ids drawn at class
 * initialization in public static fields, so that ad slots can be told apart. Every draw goes
 * through allocateId on the shared instance, and static initializers run in textual order, so each
 * field's value is fixed by its position: idSlot01 to idSlot39 take 0 to 38, three draws are
 * discarded, idSlot40 to idSlot78 take 42 to 80, and the named slots take 81 to 93. Instance
 * getters return these fields under names whose numbers do not always match the field. The nested
 * AdSlot draws its own ids when it is first used, after all of these, and can draw more on demand.
 */
package app.ad.setup;

public final class UniqueIdRegistry {
    /**
     * Must be declared before every field that calls instance.allocateId(), because static
     * initializers run top to bottom and a field above this one would call through a null
     * reference.
     */
    public static final UniqueIdRegistry instance = new UniqueIdRegistry();
    /**
     * The same registry under the name some callers use.
     */
    public static final UniqueIdRegistry INSTANCE = instance;
    /**
     * It has no initializer, so it holds the int default 0 when the first draw runs. It is public
     * and non-final, so a write from outside changes every later allocateId result.
     */
    public static int nextId;

    /**
     * Each field here is drawn in declaration order, so idSlotN holds N - 1: idSlot01 is 0 and
     * idSlot39 is 38. Moving or inserting a field shifts every id declared below it.
     */
    public static int idSlot01 = instance.allocateId();
    public static int idSlot02 = instance.allocateId();
    public static int idSlot03 = instance.allocateId();
    public static int idSlot04 = instance.allocateId();
    public static int idSlot05 = instance.allocateId();
    public static int idSlot06 = instance.allocateId();
    public static int idSlot07 = instance.allocateId();
    public static int idSlot08 = instance.allocateId();
    public static int idSlot09 = instance.allocateId();
    public static int idSlot10 = instance.allocateId();
    public static int idSlot11 = instance.allocateId();
    public static int idSlot12 = instance.allocateId();
    public static int idSlot13 = instance.allocateId();
    public static int idSlot14 = instance.allocateId();
    public static int idSlot15 = instance.allocateId();
    public static int idSlot16 = instance.allocateId();
    public static int idSlot17 = instance.allocateId();
    public static int idSlot18 = instance.allocateId();
    public static int idSlot19 = instance.allocateId();
    public static int idSlot20 = instance.allocateId();
    public static int idSlot21 = instance.allocateId();
    public static int idSlot22 = instance.allocateId();
    public static int idSlot23 = instance.allocateId();
    public static int idSlot24 = instance.allocateId();
    public static int idSlot25 = instance.allocateId();
    public static int idSlot26 = instance.allocateId();
    public static int idSlot27 = instance.allocateId();
    public static int idSlot28 = instance.allocateId();
    public static int idSlot29 = instance.allocateId();
    public static int idSlot30 = instance.allocateId();
    public static int idSlot31 = instance.allocateId();
    public static int idSlot32 = instance.allocateId();
    public static int idSlot33 = instance.allocateId();
    public static int idSlot34 = instance.allocateId();
    public static int idSlot35 = instance.allocateId();
    public static int idSlot36 = instance.allocateId();
    public static int idSlot37 = instance.allocateId();
    public static int idSlot38 = instance.allocateId();
    public static int idSlot39 = instance.allocateId();

    // three ids are drawn here and left unused
    static {
        instance.allocateId();
        instance.allocateId();
        instance.allocateId();
    }

    /**
     * The three discarded draws took 39, 40 and 41, so from here idSlotN holds N + 2: idSlot40 is
     * 42 and idSlot78 is 80.
     */
    public static int idSlot40 = instance.allocateId();
    public static int idSlot41 = instance.allocateId();
    public static int idSlot42 = instance.allocateId();
    public static int idSlot43 = instance.allocateId();
    public static int idSlot44 = instance.allocateId();
    public static int idSlot45 = instance.allocateId();
    public static int idSlot46 = instance.allocateId();
    public static int idSlot47 = instance.allocateId();
    public static int idSlot48 = instance.allocateId();
    public static int idSlot49 = instance.allocateId();
    public static int idSlot50 = instance.allocateId();
    public static int idSlot51 = instance.allocateId();
    public static int idSlot52 = instance.allocateId();
    public static int idSlot53 = instance.allocateId();
    public static int idSlot54 = instance.allocateId();
    public static int idSlot55 = instance.allocateId();
    public static int idSlot56 = instance.allocateId();
    public static int idSlot57 = instance.allocateId();
    public static int idSlot58 = instance.allocateId();
    public static int idSlot59 = instance.allocateId();
    public static int idSlot60 = instance.allocateId();
    public static int idSlot61 = instance.allocateId();
    public static int idSlot62 = instance.allocateId();
    public static int idSlot63 = instance.allocateId();
    public static int idSlot64 = instance.allocateId();
    public static int idSlot65 = instance.allocateId();
    public static int idSlot66 = instance.allocateId();
    public static int idSlot67 = instance.allocateId();
    public static int idSlot68 = instance.allocateId();
    public static int idSlot69 = instance.allocateId();
    public static int idSlot70 = instance.allocateId();
    public static int idSlot71 = instance.allocateId();
    public static int idSlot72 = instance.allocateId();
    public static int idSlot73 = instance.allocateId();
    public static int idSlot74 = instance.allocateId();
    public static int idSlot75 = instance.allocateId();
    public static int idSlot76 = instance.allocateId();
    public static int idSlot77 = instance.allocateId();
    public static int idSlot78 = instance.allocateId();

    /**
     * Named slots, drawn after the numbered ones: the earn tab's video mission, the scratch cards'
     * time-limited card video, and the idiom game's reward video, double-reward video, draw video
     * and the native ad of its reward dialogs. Each has its own id, so ad events of one never
     * reach the listeners of another.
     */
    public static int rewardVideoModuleId = instance.allocateId();
    /**
     * Counting on from idSlot78 (80), rewardVideoModuleId is 81, and this field and the next four
     * take 82 to 86, ending with adIndex.
     */
    public static int timeLimitAdId = instance.allocateId();
    public static int rewardSlotId = instance.allocateId();
    public static int doubleSlotId = instance.allocateId();
    public static int drawSlotId = instance.allocateId();
    public static int adIndex = instance.allocateId();
    /**
     * The Wi-Fi safety check's reward video, its native info ad and its interstitial.
     */
    public static int wifiSafeRewardSlot = instance.allocateId();
    /**
     * wifiSafeRewardSlot drew 87, so this is 88 and wifiSpeedTableScreenSlot is 89;
     * IDIOM_GAME_BOX, lotteryPhoneVideoSlot, retainDialogSlot and scratchCardVideoSlot then take
     * 90 to 93.
     */
    public static int wifiSpeedInfoSlot = instance.allocateId();
    public static int wifiSpeedTableScreenSlot = instance.allocateId();
    /**
     * The treasure-box express ad of the debug screen's box dialog.
     */
    public static int IDIOM_GAME_BOX = instance.allocateId();
    /**
     * The reward video of the phone-shard lottery that adds plays or doubles won shards.
     */
    public static int lotteryPhoneVideoSlot = instance.allocateId();
    /**
     * The native express ad of the new-user reward's retention dialog (RetainDialog).
     */
    public static int retainDialogSlot = instance.allocateId();
    /**
     * The reward video of a scratched card (double the prize, or take it after giving up).
     */
    public static int scratchCardVideoSlot = instance.allocateId();

    /**
     * Returns scratchCardVideoSlot, the last id drawn by this class's own initializers (93).
     * Unless nextId has been written, the next draw after this class finishes initializing gets
     * 94.
     */
    public final int getRewardVideoAdId() {
        return scratchCardVideoSlot;
    }

    /**
     * Returns retainDialogSlot (92). AdSlot.getId has the same name but returns a different id,
     * cleanDoneSlot.
     */
    public final int getId() {
        return retainDialogSlot;
    }
    /**
     * The lucky pan's slots under the names its presenter uses: direct, double and show-ad coin
     * results and the gift box express ad.
     */
    public static final int ID_SLOT_08 = idSlot08;
    /**
     * These finals copy idSlot08, idSlot09, idSlot11 and idSlot14 once, as 7, 8, 10 and 13, so a
     * later write to those public fields does not reach them. Their initializers are not constant
     * expressions, so they cannot serve as switch case labels.
     */
    public static final int ID_SLOT_09 = idSlot09;
    public static final int ID_SLOT_11 = idSlot11;
    public static final int ID_SLOT_14 = idSlot14;

    /**
     * These static getters read their field on each call, so unlike the ID_SLOT copies they
     * reflect any write to it. getRewardSlotId returns 83, getDoubleSlotId 84, getDrawSlotId 85
     * and getAdIndex 86.
     */
    public static int getRewardSlotId() {
        return rewardSlotId;
    }

    public static int getDoubleSlotId() {
        return doubleSlotId;
    }

    public static int getDrawSlotId() {
        return drawSlotId;
    }

    public static int getAdIndex() {
        return adIndex;
    }

    /**
     * This getter and the next two return 87, 88 and 89, the Wi-Fi slots in declaration order.
     */
    public static int wifiSafeRewardId() {
        return wifiSafeRewardSlot;
    }

    public static int wifiSpeedInfoId() {
        return wifiSpeedInfoSlot;
    }

    public static int wifiSpeedTableScreenId() {
        return wifiSpeedTableScreenSlot;
    }

    /**
     * Synchronized on the shared instance, so two concurrent calls through this method cannot
     * return the same id. Calls after class initialization continue from 91. The int counter wraps
     * to negative values past Integer.MAX_VALUE.
     */
    public final synchronized int allocateId() {
        // Post-increment returns the value before adding one, so the first draw yields 0 and
        // nextId ends one above the id just returned.
        return nextId++;
    }

    /**
     * The number in a getter's name need not match the field it returns. This one returns
     * idSlot23, which holds 22, and getIdSlot03 below returns idSlot67, which holds 69.
     */
    public final int getIdSlot01() {
        return idSlot23;
    }

    public final int getIdSlot03() {
        return idSlot67;
    }

    public final int getIdSlot02() {
        return idSlot19;
    }

    public final int getIdSlot04() {
        return idSlot20;
    }

    public final int getIdSlot05() {
        return idSlot63;
    }

    public final int getIdSlot06() {
        return idSlot61;
    }

    public final int getIdSlot07() {
        return idSlot60;
    }

    public final int getIdSlot09() {
        return idSlot32;
    }

    public final int getIdSlot08() {
        return idSlot03;
    }

    public final int getIdSlot10() {
        return idSlot35;
    }

    public final int getIdSlot11() {
        return idSlot30;
    }

    public final int getIdSlot16() {
        return idSlot29;
    }

    public final int getIdSlot13() {
        return idSlot24;
    }

    public final int getIdSlot12() {
        return idSlot33;
    }

    public final int getIdSlot14() {
        return idSlot26;
    }

    public final int getIdSlot15() {
        return idSlot27;
    }

    public final int getIdSlot18() {
        return idSlot38;
    }

    public final int getIdSlot17() {
        return idSlot36;
    }

    public final int getIdSlot19() {
        return idSlot43;
    }

    public final int getIdSlot20() {
        return idSlot42;
    }

    public final int getIdSlot22() {
        return idSlot40;
    }

    public final int getIdSlot21() {
        return idSlot41;
    }

    public final int getIdSlot23() {
        return idSlot66;
    }

    public final int getIdSlot24() {
        return idSlot17;
    }

    public final int getIdSlot27() {
        return idSlot69;
    }

    public final int getIdSlot28() {
        return idSlot71;
    }

    public final int getIdSlot29() {
        return idSlot73;
    }

    public final int getIdSlot32() {
        return idSlot74;
    }

    public final int getIdSlot31() {
        return idSlot70;
    }

    public final int getIdSlot33() {
        return idSlot72;
    }

    public final int getIdSlot34() {
        return idSlot68;
    }

    public final int getIdSlot37() {
        return idSlot12;
    }

    public final int getIdSlot35() {
        return idSlot78;
    }

    public final int getIdSlot36() {
        return idSlot37;
    }

    public final int getIdSlot38() {
        return idSlot10;
    }

    public final int getIdSlot40() {
        return idSlot45;
    }

    public final int getIdSlot39() {
        return idSlot13;
    }

    /**
     * Static, unlike its neighbours, so it can be called without the instance; it returns
     * idSlot02, which holds 1.
     */
    public static final int getIdSlot41() {
        return idSlot02;
    }

    public final int getIdSlot42() {
        return idSlot04;
    }

    public final int getIdSlot44() {
        return idSlot22;
    }

    /**
     * Also static; it returns idSlot48, which holds 50.
     */
    public static final int getIdSlot48() {
        return idSlot48;
    }

    public final int getIdSlot45() {
        return idSlot21;
    }

    public final int getIdSlot46() {
        return idSlot44;
    }

    /**
     * From here most getters return the field of their own number; this one returns idSlot59,
     * which holds 61.
     */
    public final int getIdSlot59() {
        return idSlot59;
    }

    public final int getIdSlot57() {
        return idSlot57;
    }

    /**
     * Returns idSlot05 (4). Each getter with a three-digit name from here on returns the field
     * named by its first two digits; for example, getIdSlot392 returns idSlot39 (38).
     */
    public final int getIdSlot052() {
        return idSlot05;
    }

    public final int getIdSlot062() {
        return idSlot06;
    }

    public final int getIdSlot49() {
        return idSlot49;
    }

    public final int getIdSlot072() {
        return idSlot07;
    }

    public final int getIdSlot62() {
        return idSlot62;
    }

    public final int getIdSlot012() {
        return idSlot01;
    }

    public final int getIdSlot51() {
        return idSlot51;
    }

    public final int getIdSlot342() {
        return idSlot34;
    }

    public final int getIdSlot47() {
        return idSlot47;
    }

    public final int getIdSlot462() {
        return idSlot46;
    }

    public final int getIdSlot392() {
        return idSlot39;
    }

    public final int getIdSlot312() {
        return idSlot31;
    }

    public final int getIdSlot282() {
        return idSlot28;
    }

    public final int getIdSlot25() {
        return idSlot25;
    }

    public final int getIdSlot64() {
        return idSlot64;
    }

    public final int getIdSlot65() {
        return idSlot65;
    }

    public final int getIdSlot50() {
        return idSlot50;
    }

    public final int getIdSlot56() {
        return idSlot56;
    }

    public final int getIdSlot53() {
        return idSlot53;
    }

    public final int getIdSlot55() {
        return idSlot55;
    }

    public final int getIdSlot77() {
        return idSlot77;
    }

    public final int getIdSlot54() {
        return idSlot54;
    }

    public final int getIdSlot76() {
        return idSlot76;
    }

    public final int getIdSlot52() {
        return idSlot52;
    }

    public final int getIdSlot58() {
        return idSlot58;
    }

    public final int getIdSlot75() {
        return idSlot75;
    }

    public final int getIdSlot182() {
        return idSlot18;
    }

    public final int getIdSlot162() {
        return idSlot16;
    }

    /**
     * Static access to slot ids. The named slots above are read through instance; the ad-block
     * source, its ten checked slots and the clean-done slot are drawn when this class loads, after
     * every id above; generateId draws a new one on each call.
     */
    public static final class AdSlot {
        /**
         * The first use of AdSlot runs this class's initializer, which reads instance and so
         * finishes initializing the outer class first. Source is therefore drawn after
         * scratchCardVideoSlot and, with no draw in between, is 94.
         */
        private static final int source = instance.allocateId();
        /**
         * Holds the ids returned by getFirstSlotId to getTenthSlotId, at indexes 0 to 9.
         */
        private static final int[] checkSlots = new int[10];
        private static final int cleanDoneSlot;

        static {
            // Fills the indexes in order, so with no other draw in the meantime checkSlots[i] is
            // source + 1 + i, giving 95 to 104.
            for (int i = 0; i < checkSlots.length; i++) {
                checkSlots[i] = instance.allocateId();
            }
            // Drawn after the loop, so it is the highest fixed AdSlot id: 105 in the same run.
            cleanDoneSlot = instance.allocateId();
        }

        /**
         * Created after the static block, so the ids are already set; getRewardVideoId is the only
         * method that needs this object.
         */
        public static final AdSlot INSTANCE = new AdSlot();

        /**
         * Calling this first initializes AdSlot, so its fixed ids are drawn before this one. Each
         * call advances the shared counter, and in the run traced above the first call returns
         * 106.
         */
        public static int generateId() { return instance.allocateId(); }
        /**
         * Forwards to the outer getRewardSlotId, which returns 83, not to any id drawn in AdSlot.
         */
        public int getRewardVideoId() { return getRewardSlotId(); }
        public static int getId() { return cleanDoneSlot; }
        public static int getSource() { return source; }
        /**
         * These delegate to the outer instance: getIdSlot49 returns 51, getIdSlot64 66,
         * getIdSlot65 67 and getIdSlot392 38.
         */
        public static int getIdSlot49() { return instance.getIdSlot49(); }
        public static int getIdSlot64() { return instance.getIdSlot64(); }
        public static int getIdSlot65() { return instance.getIdSlot65(); }
        public static int getIdSlot392() { return instance.getIdSlot392(); }
        public static int getFirstSlotId() { return checkSlots[0]; }
        public static int getSecondSlotId() { return checkSlots[1]; }
        public static int getThirdSlotId() { return checkSlots[2]; }
        public static int getFourthSlotId() { return checkSlots[3]; }
        public static int getFifthSlotId() { return checkSlots[4]; }
        public static int getSixthSlotId() { return checkSlots[5]; }
        public static int getSeventhSlotId() { return checkSlots[6]; }
        public static int getEighthSlotId() { return checkSlots[7]; }
        public static int getNinthSlotId() { return checkSlots[8]; }
        public static int getTenthSlotId() { return checkSlots[9]; }
    }
}

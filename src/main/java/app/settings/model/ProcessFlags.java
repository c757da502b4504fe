/*
 * Process record that keeps two bit sets: flagBits, which only grows by OR, and extraFlagBits,
 * which is set or cleared bit by bit. isActive is derived from both.
 */
package app.settings.model;

import java.util.ArrayList;

public class ProcessFlags extends ProcessBase {

    public int flagBits;
    public ArrayList<String> flagNames = new ArrayList<>();
    public int extraFlagBits;
    public boolean isSystemApp;

    public void addFlags(int flags) {
        this.flagBits |= flags;
    }

    public boolean isActive() {
        if (isPrimaryFlag()) {
            // When the lowest bit of flagBits is set, only the lowest extra bit decides.
            return hasExtraFlag(1);
        }
        // The mask keeps every bit except the lowest and the sign bit. For example, extraFlagBits
        // 1 gives 0 and false, while 2 or 3 gives true.
        int extraFlagBits2 = (extraFlagBits) & 2147483646;
        if (extraFlagBits2 != 0) {
            return true;
        }
        return false;
    }

    public boolean hasExtraFlag(int bits) {
        return (extraFlagBits & bits) != 0;
    }

    public void setExtraFlag(int bits, boolean enabled) {
        if (enabled) {
            this.extraFlagBits |= bits;
        } else {
            this.extraFlagBits &= ~bits;
        }
    }

    public boolean isPrimaryFlag() {
        return hasFlag(1);
    }

    public boolean hasFlag(int bits) {
        return (flagBits & bits) != 0;
    }
}

/*
 * Decides whether a package is exempt from handling by keeping static, process-wide state: a
 * whitelist filled from a string-array resource, and a map from package name to the
 * elapsed-realtime time it was last marked shown. markShown writes the timestamps and
 * wasShownRecently reads them, so both must be given times from the same boot-based clock.
 */
package app.control.state;

import android.content.Context;
import android.os.SystemClock;
import android.support.v4.util.SimpleArrayMap;

import app.boost.accessibility.BoostProtector;

import com.alnolix.magictest.clean.R;

import java.util.Collections;
import java.util.HashSet;

public class ExemptionUtils {

    public static HashSet<String> whitelistedPackages = new HashSet<>();
    public static SimpleArrayMap<String, Long> lastShownTimes = new SimpleArrayMap<>();

    public static void loadWhitelist(Context context) {
        String[] protectedApps = context.getResources().getStringArray(R.array.hard_protect);
        Collections.addAll(whitelistedPackages, protectedApps);
    }

    public static boolean isWhitelisted(String packageName) {
        return whitelistedPackages.contains(packageName);
    }

    /**
     * Matching is by substring, so any name containing "phone", such as "com.example.phonebook",
     * counts; without root this always returns false.
     */
    public static boolean isCriticalPackage(String packageName, boolean rootEnabled) {
        return rootEnabled && (packageName.contains("dialer") ||
                packageName.contains("phone") ||
                packageName.contains("contacts") ||
                packageName.equalsIgnoreCase("android"));
    }

    public static void markShown(String packageName) {
        lastShownTimes.put(packageName, SystemClock.elapsedRealtime());
    }

    /**
     * currentTime must come from SystemClock.elapsedRealtime(), as markShown does; a package never
     * marked returns false even while the protector window is active.
     */
    public static boolean wasShownRecently(String packageName, long currentTime) {
        // Within 15 seconds of the last mark, or while the protector window is active.
        Long lastTime = lastShownTimes.get(packageName);
        return lastTime != null && (currentTime - lastTime <= 15000L ||
                BoostProtector.getInstance().isWithinProtectWindow());
    }
}

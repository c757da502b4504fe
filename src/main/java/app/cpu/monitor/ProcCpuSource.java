/*
 * Holds two snapshots of running CPU counters: the latest (total, busy, packageTimes) and a base
 * (baseTotal, baseBusy, basePackageTimes). update() reads /proc into the latest snapshot and turns
 * the very first reading into the base. reset() copies the latest snapshot into the base. The
 * getters report latest minus base, clamped at zero, so a package sum that shrinks because one of
 * its processes ended reads as 0 rather than negative. None of the fields is guarded by a lock.
 */
package app.cpu.monitor;

import android.content.Context;
import android.content.pm.PackageManager;

import app.cpu.model.ThiefProcessInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads CPU time from /proc: the whole CPU from /proc/stat, each process from /proc/[pid]/stat
 * (utime + stime), summed per installed package (the process name up to ':'). Processes that are
 * not readable (other apps' on newer systems) are skipped.
 */
public class ProcCpuSource implements CpuSource {

    public final Context context;
    public final PackageManager packageManager;
    /** Whether a process name's package is installed, so each name is asked once. */
    public final Map<String, Boolean> installed = new HashMap<String, Boolean>();

    /**
     * Latest reading: whole-CPU tick sums from /proc/stat and per-package utime+stime sums, all
     * cumulative counters rather than deltas.
     */
    public long total;
    public long busy;
    public Map<String, Long> packageTimes = new HashMap<String, Long>();

    /**
     * Base copied by reset(); basePackageTimes stays null until the first update(), which is how
     * update() knows to set the base.
     */
    public long baseTotal;
    public long baseBusy;
    public Map<String, Long> basePackageTimes;

    public ProcCpuSource(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.packageManager = this.context.getPackageManager();
    }

    @Override
    public void update() {
        readCpuStat();
        packageTimes = readPackageTimes();
        // The first reading has nothing to count from, so it becomes the base.
        if (basePackageTimes == null) {
            reset();
        }
    }

    @Override
    public long getCpuTime() {
        return Math.max(0L, busy - baseBusy);
    }

    @Override
    public long getTotalCpuTime() {
        return Math.max(0L, total - baseTotal);
    }

    @Override
    public List<ThiefProcessInfo> getProcesses() {
        List<ThiefProcessInfo> result = new ArrayList<ThiefProcessInfo>();
        long totalTime = getTotalCpuTime();
        for (Map.Entry<String, Long> entry : packageTimes.entrySet()) {
            // A package with no base entry, such as one whose first process started after the
            // base, counts its whole time as used.
            Long base = basePackageTimes != null ? basePackageTimes.get(entry.getKey()) : null;
            long used = Math.max(0L, entry.getValue() - (base != null ? base : 0L));
            ThiefProcessInfo info = new ThiefProcessInfo();
            info.setPackageName(entry.getKey());
            info.setLabel(entry.getKey());
            info.setStartTime(used);
            info.setEndTime(entry.getValue());
            // Whole percent, truncated: used 37 of totalTime 250 ticks gives 3700 / 250 = 14. It
            // is 0 when no ticks passed since the base, which avoids dividing by zero.
            info.setCpuUsage(totalTime > 0 ? (int) (used * 100 / totalTime) : 0);
            result.add(info);
        }
        return result;
    }

    @Override
    public void reset() {
        baseTotal = total;
        baseBusy = busy;
        basePackageTimes = new HashMap<String, Long>(packageTimes);
    }

    /**
     * The first line of /proc/stat: "cpu user nice system idle iowait irq softirq steal ...".
     */
    public final void readCpuStat() {
        String line = readFirstLine(new File("/proc/stat"));
        if (line == null || !line.startsWith("cpu")) {
            // An unreadable file or an unexpected first line keeps the previous totals, so the
            // differences do not jump.
            return;
        }
        // Splitting on whitespace runs absorbs the double space after "cpu". For "cpu  100 5 50
        // 800 20 0 3 0 0 0", sum is 978, idle (idle + iowait) is 820, and busy is 158.
        String[] fields = line.trim().split("\\s+");
        long sum = 0L;
        long idle = 0L;
        // fields[1..8]: user nice system idle iowait irq softirq steal
        for (int i = 1; i < fields.length && i <= 8; i++) {
            long value = parseLong(fields[i]);
            sum += value;
            if (i == 4 || i == 5) {
                idle += value;
            }
        }
        total = sum;
        busy = sum - idle;
    }

    public final Map<String, Long> readPackageTimes() {
        Map<String, Long> times = new HashMap<String, Long>();
        File[] dirs = new File("/proc").listFiles();
        if (dirs == null) {
            return times;
        }
        for (File dir : dirs) {
            String name = dir.getName();
            // Only the numeric entries of /proc are process directories.
            if (!name.matches("^[0-9]+$")) {
                continue;
            }
            String processName = readFirstLine(new File(dir, "cmdline"));
            if (processName == null) {
                continue;
            }
            // cmdline separates arguments with NUL bytes, so the name ends at the first one;
            // "pkg.name:remote" then gives the package "pkg.name".
            int end = processName.indexOf('\0');
            if (end >= 0) {
                processName = processName.substring(0, end);
            }
            int colon = processName.indexOf(':');
            String packageName = colon >= 0 ? processName.substring(0, colon) : processName;
            if (packageName.length() == 0 || !isInstalled(packageName)) {
                continue;
            }
            long time = readProcessTime(new File(dir, "stat"));
            if (time < 0) {
                continue;
            }
            Long sum = times.get(packageName);
            // Every process of one package adds to the same sum.
            times.put(packageName, (sum != null ? sum : 0L) + time);
        }
        return times;
    }

    /**
     * utime + stime of /proc/[pid]/stat, fields 14 and 15; the name in parentheses may hold
     * spaces, so the fields are counted from the last ')'. -1 when unreadable.
     */
    public final long readProcessTime(File statFile) {
        String line = readFirstLine(statFile);
        if (line == null) {
            return -1L;
        }
        int close = line.lastIndexOf(')');
        if (close < 0) {
            return -1L;
        }
        // For "1234 (my app) S 1 ...", the text after the last ')' starts at the state field,
        // whatever the name contains.
        String[] fields = line.substring(close + 1).trim().split("\\s+");
        // fields[0] is field 3 (state), so utime is fields[11] and stime fields[12].
        if (fields.length < 13) {
            return -1L;
        }
        return parseLong(fields[11]) + parseLong(fields[12]);
    }

    public final boolean isInstalled(String packageName) {
        Boolean known = installed.get(packageName);
        if (known == null) {
            try {
                // Both outcomes are cached, so a name first seen as not installed stays absent for
                // the life of this object.
                packageManager.getApplicationInfo(packageName, 0);
                known = Boolean.TRUE;
            } catch (PackageManager.NameNotFoundException e) {
                known = Boolean.FALSE;
            }
            installed.put(packageName, known);
        }
        return known;
    }

    public static String readFirstLine(File file) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            // One line is enough: /proc/stat's first line is the "cpu" total, and cmdline uses
            // NULs instead of newlines.
            return reader.readLine();
        } catch (IOException e) {
            // A process that exits mid-read, or a file the app may not read, gives null, which
            // callers take as "skip".
            return null;
        } catch (SecurityException e) {
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static long parseLong(String value) {
        try {
            // A malformed number counts as 0 instead of aborting the whole reading.
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}

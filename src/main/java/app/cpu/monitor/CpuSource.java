package app.cpu.monitor;

import app.cpu.model.ThiefProcessInfo;

import java.util.List;

/**
 * CPU time figures for CpuMonitor: update() takes a reading, the getters give what was used since
 * the last reset(), in clock ticks.
 */
public interface CpuSource {

    void update();

    /**
     * Busy CPU time since the last reset.
     */
    long getCpuTime();

    /**
     * All CPU time (busy and idle) since the last reset.
     */
    long getTotalCpuTime();

    /**
     * One entry per app with CPU time since the last reset: getStartTime() is that time,
     * getEndTime() the app's total time since its processes started, getCpuUsage() the share of
     * getTotalCpuTime() in percent.
     */
    List<ThiefProcessInfo> getProcesses();

    /**
     * Makes the last reading the base that the next figures count from.
     */
    void reset();
}

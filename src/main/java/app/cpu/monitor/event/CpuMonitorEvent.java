package app.cpu.monitor.event;

/**
 * Empty bus event of the CPU monitor; its type alone is the signal. CleanAlarmManager subscribes
 * to it.
 */
public class CpuMonitorEvent {
}

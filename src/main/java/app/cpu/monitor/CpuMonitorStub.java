/*
 * Carries no data; the recorder posts an instance as its signal that a window has ended.
 */
package app.cpu.monitor;

public class CpuMonitorStub {

}

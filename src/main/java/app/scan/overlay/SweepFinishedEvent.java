/*
 * Event with no payload, posted by GradientSweepLayer when its fade animation ends.
 */
package app.scan.overlay;

public class SweepFinishedEvent {
}

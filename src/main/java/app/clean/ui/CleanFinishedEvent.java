/*
 * Empty event type; posting it triggers the CleanManager finish handler, which removes the overlay
 * and shows the result.
 */
package app.clean.ui;

public class CleanFinishedEvent {

}

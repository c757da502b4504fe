/*
 * Empty event type; CleanManager reacts to it by launching the current item after 200 ms.
 */
package app.clean.ui;

public class ScanFinishedEvent {

}

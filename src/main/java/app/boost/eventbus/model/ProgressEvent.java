/*
 * Empty class; instances carry no data.
 */
package app.boost.eventbus.model;

public class ProgressEvent {
}

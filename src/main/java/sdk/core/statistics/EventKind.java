/*
 * Holds an event mode as an int kind; the profile argument does not affect the object.
 */
package sdk.core.statistics;

public class EventKind {

    public EventKind(int mode, String profile) {
        this.kind = mode;
    }

    public final int kind;
}

/*
 * Declares a type whose only constructor takes one boolean argument.
 */
package app.boost.eventbus.model;

public class BoolOptionB {
    // Constructor
    public BoolOptionB(boolean skipLockCheck) {
    }

}

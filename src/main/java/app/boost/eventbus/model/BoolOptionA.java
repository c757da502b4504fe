/*
 * Declares a type whose only constructor takes one boolean argument.
 */
package app.boost.eventbus.model;

public class BoolOptionA {
    // Constructor
    public BoolOptionA(boolean skipKillOp) {
    }
 
}

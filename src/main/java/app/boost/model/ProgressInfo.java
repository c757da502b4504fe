/*
 * Keeps no fields; its constructor takes a float and an int.
 */
package app.boost.model;

public class ProgressInfo {

    public ProgressInfo(float v, int value) {
    }
}

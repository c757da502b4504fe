/*
 * Holds a start and end integer pair. The constructor accepts any pair, including one where start
 * is greater than end.
 */
package app.cache.model;

public class IntRange {
    public int end = 0;
    public int start;

    public int getEnd() {
        return this.end;
    }

    public int getStart() {
        return this.start;
    }

    public IntRange(int start, int end) {
        this.start = start;
        this.end = end;
    }
}

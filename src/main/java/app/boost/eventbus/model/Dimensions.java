/*
 * The static of factory creates a new object and passes height, then width, to its setters; note
 * that the arguments run height first.
 */
package app.boost.eventbus.model;

public class Dimensions {
    static public Dimensions of(int height, int width) {
        Dimensions result = new Dimensions();
        result.setHeight(height);
        result.setWidth(width);
        return result;
    }

    public final void setWidth(int width) {
    }

    public final void setHeight(int height) {
    }
}

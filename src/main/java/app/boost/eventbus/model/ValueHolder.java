/*
 * Mutable holder of one string; getValue returns the textValue field that the constructor sets.
 */
package app.boost.eventbus.model;

public class ValueHolder {
    public String textValue;

    public ValueHolder(String text) {
        this.textValue = text;
    }

    public String getValue() {
        return textValue;
    }
}

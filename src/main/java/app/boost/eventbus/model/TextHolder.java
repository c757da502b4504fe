/*
 * Mutable holder of one text string, set by the constructor and read through getText.
 */
package app.boost.eventbus.model;

public class TextHolder {
    public String text;

    public TextHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}

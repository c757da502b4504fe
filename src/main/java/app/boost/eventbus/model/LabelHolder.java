/*
 * Mutable holder of one title string, set by the constructor and read through getTitle.
 */
package app.boost.eventbus.model;

public class LabelHolder {
    public String title;

    public LabelHolder(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}

/*
 * Mutable holder of one name string, set by the constructor and read through getName.
 */
package app.boost.eventbus.model;

public class NameHolder {
    public String name;

    public NameHolder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

/*
 * Creates one instance of itself when the class is first initialized.
 */
package app.boost.eventbus.model;

public class Bootstrap {

    static {
        new Bootstrap();
    }
}

/*
 * Class with no fields; the constructor accepts a flag but does not store it.
 */
package app.clean.ui;

public class SwitchConfig {

    public SwitchConfig(boolean disabled) {
    }

}

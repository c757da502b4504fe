/*
 * Reuses one shared instance: obtain(0.3) followed by obtain(0.8) returns the same object both
 * times, so both references read 0.8.
 */
package app.clean.ui;

public class ProgressValue {

    public static ProgressValue instance;

    public float value;

    // the value is assigned by obtain()
    public ProgressValue(float value) {
    }

    public static ProgressValue obtain(float value) {
        if (instance == null) {
            instance = new ProgressValue(value);
        }
        instance.value = value;
        return instance;
    }

}

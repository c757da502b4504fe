/*
 * Keeps a single shared instance that obtain overwrites, so every reference returned earlier sees
 * the latest value.
 */
package app.clean.ui;

public class ScaleValue {

    public static ScaleValue instance;

    public float value;

    // the value is assigned by obtain()
    public ScaleValue(float value) {
    }

    public static ScaleValue obtain(float value) {
        if (instance == null) {
            instance = new ScaleValue(value);
        }
        instance.value = value;
        return instance;
    }

}

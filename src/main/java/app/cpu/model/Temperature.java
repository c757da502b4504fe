/*
 * Holds a temperature value with its unit and converts it to Celsius.
 */
package app.cpu.model;

public class Temperature {
    public float value;
    public TemperatureUnit unit;

    public Temperature(float value, TemperatureUnit unit) {
        this.value = value;
        this.unit = unit;
    }

    public void setValue(float value) {
        this.value = value;
    }

    /**
     * Converts this object in place and returns it, so the original unit is lost: 212 °F becomes
     * (212 - 32) / 1.8 = 100 °C.
     */
    public Temperature convertToCelsius() {
        if (unit == TemperatureUnit.Celsius) {
            return this;
        }
        if (unit == TemperatureUnit.Fahrenheit) {
            value = (value - 32.0f) / 1.8f;
        } else if (unit == TemperatureUnit.Kelvin) {
            value -= 273.15f;
        } else {
            throw new IllegalStateException("new unit?");
        }
        unit = TemperatureUnit.Celsius;
        return this;
    }

    public int getIntValue() {
        return (int) value;
    }
}

/*
 * Sorts a temperature into one of four states by its whole-number Celsius value.
 */
package app.cpu.model;

public enum ThermalState {
    State1,
    State2,
    State3,
    State4;

    /**
     * A null temperature gives State4. Otherwise 11 to 41 gives State1, 42 to 49 gives State2, 50
     * to 89 gives State3, and anything else, such as 10 or 95, gives State4.
     */
    public static ThermalState fromTemperature(Temperature temperature) {
        if (temperature == null) {
            return State4;
        }
        int intValue = temperature.convertToCelsius().getIntValue();
        if (intValue > 10 && intValue < 42) {
            return State1;
        }
        if (intValue >= 42 && intValue < 50) {
            return State2;
        }
        if (intValue < 50 || intValue >= 90) {
            return State4;
        }
        return State3;
    }

    public static boolean isProblem(Temperature temperature) {
        return !State4.equals(fromTemperature(temperature));
    }
}

/*
 * Lists three temperature units, each with a full symbol such as °C and a shared bare degree sign.
 */
package app.cpu.model;

public enum TemperatureUnit {
    Celsius("°C", "°"),
    Fahrenheit("°F", "°"),
    Kelvin("°K", "°");

    public String mSimpleSymbol;
    public String mSymbol;

    private TemperatureUnit(String symbol, String simpleSymbol) {
        this.mSimpleSymbol = simpleSymbol;
        this.mSymbol = symbol;
    }

    public String getSymbol() {
        return this.mSymbol;
    }
}

/*
 * Holds a mutable pair of strings; getName returns the key and getValue the value.
 */
package app.ads.pair;

public class StringPair {

    public String key;
    public String value;

    public StringPair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getName() {
        return key;
    }

    public String getValue() {
        return value;
    }


}

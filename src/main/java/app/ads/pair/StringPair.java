package app.ads.pair;

public class StringPair {

    public String key;
    public String value;

    public StringPair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getFirst() {
        return key;
    }

    public String getSecond() {
        return value;
    }


}

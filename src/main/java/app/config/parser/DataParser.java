package app.config.parser;

public interface DataParser {
    void parse2(String data);
}
